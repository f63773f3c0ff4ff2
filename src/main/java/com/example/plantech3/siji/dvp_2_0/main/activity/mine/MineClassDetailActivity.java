/*
 * Shows one class's details and lets the user leave that class. initView reads two ids from the
 * intent extras. initData uses claszId to fetch the detail and fill the class name and teacher
 * labels. The exit button opens a yes/no center dialog, and "yes" sends the other id as "ids" to
 * the remove endpoint. On success it posts "refresh_mine_class" on the default EventBus and
 * finishes. Every request shows a loading dialog first and dismisses it in both the success and
 * error callbacks, so no branch leaves the spinner up.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.ClassDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class MineClassDetailActivity extends CommonActivity {

    /**
     * Filled by the matching ButterKnife binding class, which looks these views up by id when the
     * activity binds.
     */
    @BindView(R.id.class_name)
    TextView className;
    @BindView(R.id.teacher)
    TextView teacher;
    /**
     * Sent as the "ids" parameter of the remove request; claszId is only used as the query
     * parameter of the detail request.
     */
    private String id;
    private String claszId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_mine_class_detail);
    }

    @Override
    protected void initView() {
        setTitle("班级信息");

        // Extras may be absent; then both id and claszId stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            claszId = bundle.getString("claszId");
            id = bundle.getString("id");
        }
    }

    @Override
    protected void initData() {
        // A null message is passed here, while the exit flow passes its own text.
        showDialog(this, null);
        finalOkGo.requestHead("getHead", "https://campus.example/blade-signIn/clasz/detail?id=" + claszId, null, "https://campus.example/blade-signIn/clasz/detail", new Callback<ClassDetailBean>() {
            @Override
            public void onSuccess(ClassDetailBean bean) {
                dismissDialog();
                // Success needs both isSuccess() and a code equal to Contacts.SUCCESS; anything
                // else shows the server's msg as a toast and leaves the labels unchanged.
                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                    className.setText("班级名称：" + bean.getData().getBjmc());
                    teacher.setText("教师：" + bean.getData().getBzrName());
                } else {
                    showToast(bean.getMsg());
                }
            }

            @Override
            public void onError(Response response) {
                // Dismiss after the base error handling so a failed request doesn't leave the
                // loading dialog showing.
                super.onError(response);
                dismissDialog();
            }
        });
    }

    /**
     * Reached through the binding's debouncing listener on exit_class, so fast repeated taps open
     * at most one confirm dialog per debounce window.
     */
    @Override
    @OnClick({R.id.exit_class})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.exit_class:
                // showCenterDialog must run before dialog_center_layout is read, because the
                // layout and buttons below are taken from the singleton's current dialog.
                DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_square_delete);
                LinearLayout dialog_center_layout = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                TextView message = dialog_center_layout.findViewById(R.id.message);
                message.setText("提示\n\n确定要退出班级码？");
                TextView sure = dialog_center_layout.findViewById(R.id.sure);
                sure.setText("是");
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm dialog is closed before the progress dialog opens, so the
                        // two are not shown together.
                        DialogUtil.getInstance().dialog_center.dismiss();

                        showDialog(context, "退出中...");
                        final HttpParams params = new HttpParams();
                        params.put("ids", id);
                        finalOkGo.requestHead("postHead", "https://campus.example/blade-signIn/claszrelevance/remove", params, "https://campus.example/blade-signIn/claszrelevance/remove", new Callback<GetYzmBean>() {
                            @Override
                            public void onSuccess(GetYzmBean bean) {
                                dismissDialog();
                                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                    showToast("退出成功");
                                    // Posted before finishActivity so receivers listening for this
                                    // exact string can reload their class list while this screen
                                    // closes.
                                    EventBus.getDefault().post("refresh_mine_class");
                                    finishActivity();
                                } else {
                                    showToast(bean.getMsg());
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
                // "No" only closes the dialog; nothing is sent.
                TextView cancel = dialog_center_layout.findViewById(R.id.cancel);
                cancel.setText("否");
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.getInstance().dialog_center.dismiss();
                    }
                });
                break;
        }
    }
}
