/*
 * A tap on the join button runs join. join trims the typed code, posts it as the code parameter to
 * the class-relation submit endpoint, and shows a progress dialog until a reply or an error
 * arrives. On success it posts the refresh event over EventBus and closes. On a failed reply it
 * keeps the screen open with the server's message so the user can correct the code.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Joins a class by its class code; on success MineClassActivity reloads on "refresh_mine_class".
 */
public class InputClassCodeActivity extends CommonActivity {
    private EditText classCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_input_class_code);
    }

    @Override
    protected void initView() {
        setTitle("加入班级");
        classCode = findView(R.id.class_code);
        findView(R.id.join_class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void join() {
        // Trimmed so that a code of only spaces counts as empty and is rejected below.
        String code = classCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入班级码");
            return;
        }
        // Every later path (success, failed reply or error) dismisses this dialog.
        showDialog(this, "加入中...");
        HttpParams params = new HttpParams();
        params.put("code", code);
        finalOkGo.requestHead("postHead", "https://campus.example/blade-signIn/claszrelevance/submit", params, "https://campus.example/blade-signIn/claszrelevance/submit", new Callback<GetYzmBean>() {
            @Override
            public void onSuccess(GetYzmBean bean) {
                dismissDialog();
                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                    showToast("加入成功");
                    EventBus.getDefault().post("refresh_mine_class");
                    finishActivity();
                } else {
                    // The screen stays open with the typed code intact, so the user can retry.
                    showToast(bean.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The base callback's own error handling runs first; this override only adds
                // closing the dialog.
                super.onError(response);
                dismissDialog();
            }
        });
    }
}
