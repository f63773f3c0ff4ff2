/*
 * Shows one notice. The id passed in the launching intent's extras is appended to the detail URL.
 * The response fills the sender, time, title and body text. The comma-separated file id string is
 * split into image URLs that are loaded into up to three enclosure image views. The split array
 * stays in the file field, so tapping an enclosure opens PhotoViewActivity with the whole list and
 * the tapped index. A progress dialog is shown before the request and is dismissed in both the
 * success and the error callback, and the know button closes the screen.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.NoticeDetailBean;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;

public class MessageNoticeDetailActivity extends CommonActivity {
    @BindView(R.id.sender)
    TextView sender;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.enclosure1)
    ImageView enclosure1;
    @BindView(R.id.enclosure2)
    ImageView enclosure2;
    @BindView(R.id.enclosure3)
    ImageView enclosure3;
    /**
     * Notice id read from the intent extras in initView. If no extras were passed it stays null,
     * and string concatenation then appends the text null to the query.
     */
    private String id;
    /**
     * Image URLs from the last successful response, split on commas. It stays null until then, and
     * the click handler checks for that before opening the viewer.
     */
    private String[] file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notice_detail);
    }

    @Override
    protected void initView() {
        setTitle("通知详情");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
    }

    @Override
    protected void initData() {
        // The dialog has to be dismissed on every callback path, and both onSuccess and onError do
        // this before anything else.
        showDialog(this, null);
        finalOkGo.requestHead("getHead", "https://school.example/blade-desk/notice/detail?id=" + id, null, "https://school.example/blade-desk/notice/detail", new Callback<NoticeDetailBean>() {
            @Override
            public void onSuccess(NoticeDetailBean noticeDetailBean) {
                dismissDialog();
                // Two checks must pass before the views are filled: the success flag, and a code
                // equal to Contacts.SUCCESS. If either fails, the server message is shown as a
                // toast and file keeps its old value.
                if (noticeDetailBean.isSuccess()) {
                    if (noticeDetailBean.getCode() == Contacts.SUCCESS) {
                        sender.setText(noticeDetailBean.getData().getSendUser().getName());
                        time.setText(noticeDetailBean.getData().getCreateTime());
                        titleTv.setText(noticeDetailBean.getData().getTitle());
                        content.setText(noticeDetailBean.getData().getContent());
                        // String.split drops trailing empty strings, so "u1,u2" gives two URLs and
                        // ",," gives an empty array. An empty string gives one empty element,
                        // which the single-element branch handles.
                        file = noticeDetailBean.getData().getFileId().split(",");
                        // The branch follows the element count, for example three URLs fill all
                        // three slots. A count of zero, or more than three, hides every slot.
                        if (file.length == 3) {
                            // If a load fails, R.mipmap.mine_bg is shown in that slot instead.
                            Glide.with(context).load(file[0]).centerCrop().error(R.mipmap.mine_bg).into(enclosure1);
                            Glide.with(context).load(file[1]).centerCrop().error(R.mipmap.mine_bg).into(enclosure2);
                            Glide.with(context).load(file[2]).centerCrop().error(R.mipmap.mine_bg).into(enclosure3);
                        } else if (file.length == 2) {
                            Glide.with(context).load(file[0]).centerCrop().error(R.mipmap.mine_bg).into(enclosure1);
                            Glide.with(context).load(file[1]).centerCrop().error(R.mipmap.mine_bg).into(enclosure2);
                            // INVISIBLE keeps the unused slot's space in the layout and stops it
                            // receiving taps, so its index is never passed to the viewer.
                            enclosure3.setVisibility(View.INVISIBLE);
                        } else if (file.length == 1) {
                            // A lone element may be the empty string left by splitting an empty
                            // value, so it is tested before loading anything. If it is empty, all
                            // three slots are hidden.
                            if (!TextUtils.isEmpty(file[0])) {
                                Glide.with(context).load(file[0]).centerCrop().error(R.mipmap.mine_bg).into(enclosure1);
                                enclosure2.setVisibility(View.INVISIBLE);
                                enclosure3.setVisibility(View.INVISIBLE);
                            } else {
                                enclosure1.setVisibility(View.INVISIBLE);
                                enclosure2.setVisibility(View.INVISIBLE);
                                enclosure3.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            enclosure1.setVisibility(View.INVISIBLE);
                            enclosure2.setVisibility(View.INVISIBLE);
                            enclosure3.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        showToast(noticeDetailBean.getMsg());
                    }
                } else {
                    showToast(noticeDetailBean.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Runs the parent callback's error handling first and then dismisses the dialog.
                // No views are filled, so file stays null and enclosure taps do nothing.
                super.onError(response);
                dismissDialog();
            }
        });
    }

    @Override
    @OnClick({R.id.know, R.id.enclosure1, R.id.enclosure2, R.id.enclosure3})
    public void onViewClicked(View view) {
        // Each enclosure case copies the whole file array into an ArrayList and passes it under
        // the key list, with the slot's index (0, 1 or 2) under position. The viewer can then page
        // through every attachment, starting at the one that was tapped.
        switch (view.getId()) {
            case R.id.know:
                finishActivity();
                break;
            case R.id.enclosure1:
                // This does nothing while the detail has not loaded, because file is still null.
                if (file != null) {
                    ArrayList<String> fileList = new ArrayList<>(Arrays.asList(file));
                    Bundle bun = new Bundle();
                    bun.putInt("position", 0);
                    bun.putStringArrayList("list", fileList);
                    startActivity(PhotoViewActivity.class, bun);
                }
                break;
            case R.id.enclosure2:
                if (file != null) {
                    ArrayList<String> fileList = new ArrayList<>(Arrays.asList(file));
                    Bundle bun = new Bundle();
                    bun.putInt("position", 1);
                    bun.putStringArrayList("list", fileList);
                    startActivity(PhotoViewActivity.class, bun);
                }
                break;
            case R.id.enclosure3:
                if (file != null) {
                    ArrayList<String> fileList = new ArrayList<>(Arrays.asList(file));
                    Bundle bun = new Bundle();
                    bun.putInt("position", 2);
                    bun.putStringArrayList("list", fileList);
                    startActivity(PhotoViewActivity.class, bun);
                }
                break;
        }
    }
}
