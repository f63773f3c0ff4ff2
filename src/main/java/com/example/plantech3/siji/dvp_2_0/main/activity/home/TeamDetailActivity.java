/*
 * Shows the details of one activity invitation and lets the user refuse or accept it. initView
 * reads the note extra and sets up an adapter that draws one avatar per participant. initData then
 * requests the activity detail using ids taken from note, fills the header from the first
 * participant and the activity fields, sizes the grid to a single row and loads the participant
 * list into the adapter. The refuse and accept taps post the same two ids from note to the server
 * and close the screen when the reply reports success.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.adapter.BaseAdapterHelper;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.view.XGridView;
import com.example.plantech3.siji.dvp_2_0.main.bean.ActivityDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeamDetailActivity extends CommonActivity {

    @BindView(R.id.head_photo)
    CircleImageView headPhoto;
    @BindView(R.id.team_name)
    TextView teamName;
    @BindView(R.id.team_title)
    TextView teamTitle;
    @BindView(R.id.team_time)
    TextView teamTime;
    @BindView(R.id.team_address)
    TextView teamAddress;
    @BindView(R.id.team_status)
    TextView teamStatus;
    @BindView(R.id.team_person_num)
    TextView teamPersonNum;
    @BindView(R.id.gridview)
    XGridView gridview;
    /**
     * Comma-separated pair of ids from the intent extras. Index 0 is sent as actId in the detail
     * query and as id on refuse and accept; index 1 is sent as id and as ids. For "12,34" the
     * detail URL ends in ?id=34&&actId=12.
     */
    private String note;
    /**
     * Backs the participant grid; it is created in initView and refilled in initData on a
     * successful response.
     */
    private QuickAdapter<ActivityDetailBean.DataBean.OrdUserListBean> quickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_team_detail);
    }

    @Override
    protected void initView() {
        // note keeps its null value when the intent carries no extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            note = bundle.getString("note");
        }
        // Draws one participant avatar per grid cell from the item_activity_person layout.
        quickAdapter = new QuickAdapter<ActivityDetailBean.DataBean.OrdUserListBean>(context, R.layout.item_activity_person) {
            @Override
            protected void convert(BaseAdapterHelper helper, ActivityDetailBean.DataBean.OrdUserListBean item) {
                CircleImageView headPhoto = helper.getView(R.id.head_photo);
                // A non-empty head URL is loaded with normal_headpic as both the placeholder and
                // the error image; otherwise a default avatar is picked by sex.
                if (!TextUtils.isEmpty(item.getHeadUrl())) {
                    Glide.with(context).load(item.getHeadUrl()).placeholder(R.mipmap.normal_headpic)
                            .error(R.mipmap.normal_headpic).dontAnimate().into(headPhoto);
                } else {
                    // Sex 1 loads head_man and sex 2 loads head_woman; any other value loads
                    // nothing into the cell.
                    if (item.getSex() == 1) {
                        Glide.with(context).load(R.mipmap.head_man)
                                .error(R.mipmap.head_man).into(headPhoto);
                    } else if (item.getSex() == 2) {
                        Glide.with(context).load(R.mipmap.head_woman)
                                .error(R.mipmap.head_woman).into(headPhoto);
                    }
                }
            }
        };
        gridview.setAdapter(quickAdapter);
    }

    @Override
    protected void initData() {
        // The loading dialog opened here is closed in both onSuccess and onError.
        showDialog(context, null);
        finalOkGo.requestHead("getHead", "https://school.example/blade-activity/activity/detail?id=" + note.split(",")[1] + "&&actId=" + note.split(",")[0], null,
                "https://school.example/blade-activity/activity/detail", new Callback<ActivityDetailBean>() {
                    @Override
                    public void onSuccess(ActivityDetailBean data) {
                        dismissDialog();
                        // A response counts as success only when isSuccess is true and the code
                        // equals Contacts.SUCCESS; otherwise the server message is shown as a
                        // toast.
                        if (data.isSuccess() && data.getCode() == Contacts.SUCCESS) {
                            // The header shows the first entry of ordUserList as the initiator
                            // ("发起人"). It uses the same URL-or-sex avatar rule as the grid cells,
                            // but without a placeholder.
                            if (!TextUtils.isEmpty(data.getData().getOrdUserList().get(0).getHeadUrl())) {
                                Glide.with(context).load(data.getData().getOrdUserList().get(0).getHeadUrl())
                                        .error(R.mipmap.normal_headpic).dontAnimate().into(headPhoto);
                            } else {
                                if (data.getData().getOrdUserList().get(0).getSex() == 1) {
                                    Glide.with(context).load(R.mipmap.head_man)
                                            .error(R.mipmap.head_man).into(headPhoto);
                                } else if (data.getData().getOrdUserList().get(0).getSex() == 2) {
                                    Glide.with(context).load(R.mipmap.head_woman)
                                            .error(R.mipmap.head_woman).into(headPhoto);
                                }

                            }
                            teamName.setText("发起人：" + data.getData().getOrdUserList().get(0).getName());
                            teamTitle.setText("名称：" + data.getData().getTitle());
                            // Only the second space-separated part of each date string is kept, so
                            // a start of "X 09:00" and an end of "X 10:30" show as 09:00-10:30.
                            teamTime.setText("时间：" + data.getData().getStartDate().split(" ")[1] + "-" + data.getData().getEndDate().split(" ")[1]);
                            teamAddress.setText("地点：" + data.getData().getActOrder().getAddress());
                            // Status 1, 2 and 3 map to not started, started and finished; any
                            // other value leaves the status text unchanged.
                            if (data.getData().getStatus() == 1) {
                                teamStatus.setText("状态：未开始");
                            } else if (data.getData().getStatus() == 2) {
                                teamStatus.setText("状态：开始");
                            } else if (data.getData().getStatus() == 3) {
                                teamStatus.setText("状态：完成");
                            }
                            teamPersonNum.setText("目标人数：" + data.getData().getActOrder().getTargetNum());
                            // The grid width is 44 dp per participant, converted with the screen
                            // density: 5 participants at density 2.0 give 5 * 44 * 2 = 440 px.
                            DisplayMetrics metrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            float density = metrics.density;
                            int width = (int) (data.getData().getOrdUserList().size() * 44 * density);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                            gridview.setLayoutParams(params);
                            // Each column is 35 dp, for example 70 px at density 2.0.
                            int size = (int) (35 * density);
                            // 设置每个item的宽度和之间的间隔
                            gridview.setColumnWidth(size);
                            // setHorizontalSpacing takes raw pixels, so this gap does not scale
                            // with density.
                            gridview.setHorizontalSpacing(9);
                            // 设置Gridview的网格类型
                            gridview.setStretchMode(GridView.NO_STRETCH);
                            // One column per participant keeps all avatars on a single row.
                            gridview.setNumColumns(data.getData().getOrdUserList().size());
                            gridview.setAdapter(quickAdapter);
                            // Clearing before addAll replaces any earlier list instead of
                            // appending to it.
                            quickAdapter.clear();
                            quickAdapter.addAll(data.getData().getOrdUserList());
                            quickAdapter.notifyDataSetChanged();
                        } else {
                            showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The base Callback error handling runs before the dialog is closed.
                        super.onError(response);
                        dismissDialog();
                    }
                });
    }

    /**
     * Handles refuse and accept taps. Both send note's first part as id and its second part as
     * ids, and they differ only in endpoint and toast text.
     */
    @Override
    @OnClick({R.id.refuse, R.id.accept})
    public void onViewClicked(View view) {
        // The base CommonActivity handler runs first for every click.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.refuse:
                //拒绝
                showDialog(TeamDetailActivity.this, null);
                HttpParams params = new HttpParams();
                params.put("id", note.split(",")[0]);
                params.put("ids", note.split(",")[1]);
                finalOkGo.requestHead("postHead", "https://school.example/blade-activity/activity/rejectInvited", params,
                        "https://school.example/blade-activity/activity/rejectInvited", new Callback<GetYzmBean>() {
                    @Override
                    public void onSuccess(GetYzmBean data) {
                        // On success the toast "已拒绝" (rejected) shows and the screen finishes; on
                        // failure the screen stays open and shows the server message.
                        if (data.isSuccess() && data.getCode() == Contacts.SUCCESS) {
                            showToast("已拒绝");
                            finishActivity();
                        } else {
                            showToast(data.getMsg());
                        }
                        // The dialog is dismissed after the success check, so it closes in both
                        // branches.
                        dismissDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failure is logged as well as passed to the base handler, and the
                        // screen stays open.
                        Logger.e("error***************");
                        dismissDialog();
                    }
                });
                break;
            // Mirrors refuse, but posts to receiveInvited and shows the toast "已同意" (accepted).
            case R.id.accept:
                //同意
                showDialog(TeamDetailActivity.this, null);
                HttpParams paramss = new HttpParams();
                paramss.put("id", note.split(",")[0]);
                paramss.put("ids", note.split(",")[1]);
                finalOkGo.requestHead("postHead", "https://school.example/blade-activity/activity/receiveInvited", paramss,
                        "https://school.example/blade-activity/activity/receiveInvited", new Callback<GetYzmBean>() {
                    @Override
                    public void onSuccess(GetYzmBean data) {
                        if (data.isSuccess() && data.getCode() == Contacts.SUCCESS) {
                            showToast("已同意");
                            finishActivity();
                        } else {
                            showToast(data.getMsg());
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Logger.e("error***************");
                        dismissDialog();
                    }
                });
                break;
        }
    }
}
