/*
 * Shows the user's blacklist, loaded once in a single request of up to 1000 entries, and lets each
 * entry be removed. initView builds the adapter. Its convert method fills each row with a name and
 * an avatar and attaches a listener to that row's cancel button. initData fetches the list and
 * replaces the adapter's contents. When the server confirms a removal, the row is dropped from the
 * adapter without reloading, and "refresh_square" is posted on EventBus.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.adapter.BaseAdapterHelper;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.BlackListBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class BlackListActivity extends CommonActivity {
    @BindView(R.id.listview)
    ListView listview;
    private QuickAdapter<BlackListBean.DataBean.RecordsBean> quickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_black_list);
    }

    @Override
    protected void initView() {
        setTitle("黑名单");
        quickAdapter = new QuickAdapter<BlackListBean.DataBean.RecordsBean>(this, R.layout.item_black_list) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final BlackListBean.DataBean.RecordsBean item) {
                helper.setText(R.id.name, item.getBlackName());
                CircleImageView photo = helper.getView(R.id.photo);
                // A packUserUrl of "1" or "2" selects the bundled male or female head image. Any
                // other value is loaded as an image address, with normal_headpic shown if it
                // fails.
                if (item.getPackUserUrl().equals("1")) {
                    Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man).into(photo);
                } else if (item.getPackUserUrl().equals("2")) {
                    Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman).into(photo);
                } else {
                    Glide.with(context).load(item.getPackUserUrl()).error(R.mipmap.normal_headpic).into(photo);
                }
                // The listener is set again on every convert because rows are reused; each new
                // listener captures the item and helper of the current binding.
                helper.getView(R.id.cancel_black).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog stays on until onSuccess or onError dismisses it.
                        showDialog(context, "移除中...");
                        HttpParams params = new HttpParams();
                        // The entry's id goes as the ids parameter, turned into a string by
                        // joining it with an empty string.
                        params.put("ids", "" + item.getId());
                        finalOkGo.requestHead("postHead", "https://school.example/blade-trends/blacklist/remove", params, "https://school.example/blade-trends/blacklist/remove", new Callback<GetYzmBean>() {
                            @Override
                            public void onSuccess(GetYzmBean getYzmBean) {
                                dismissDialog();
                                if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                    showToast("移除成功");
                                    // Other screens that subscribe to this string event can
                                    // refresh after the blacklist changes.
                                    EventBus.getDefault().post("refresh_square");
                                    // The row is removed from the local list by its adapter
                                    // position instead of fetching the list again.
                                    quickAdapter.remove(helper.getPosition());
                                    quickAdapter.notifyDataSetChanged();
                                } else {
                                    // When the server refuses, the row stays and its message is
                                    // shown.
                                    showToast(getYzmBean.getMsg());
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                dismissDialog();
                            }
                        });
                    }
                });
            }
        };
        listview.setAdapter(quickAdapter);
    }

    @Override
    protected void initData() {
        showDialog(this, null);
        // Asks for page 1 with a size of 1000 in one call; there is no paging or load-more here.
        finalOkGo.requestHead("getHead", "https://school.example/blade-trends/blacklist/list?current=1&&size=1000", null, "https://school.example/blade-trends/blacklist/list", new Callback<BlackListBean>() {
            @Override
            public void onSuccess(BlackListBean blackListBean) {
                dismissDialog();
                if (blackListBean.isSuccess() && blackListBean.getCode() == Contacts.SUCCESS) {
                    // Clearing before adding makes a repeat call replace the list rather than
                    // duplicate it.
                    quickAdapter.clear();
                    quickAdapter.addAll(blackListBean.getData().getRecords());
                    quickAdapter.notifyDataSetChanged();
                } else {
                    showToast(blackListBean.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissDialog();
            }
        });
    }
}
