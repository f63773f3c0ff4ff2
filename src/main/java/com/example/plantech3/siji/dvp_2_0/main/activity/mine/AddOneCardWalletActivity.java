/*
 * Binds a campus card account to the signed-in user. initData loads the user profile and fills in
 * the student number, and the submit button posts account, password and idType 0 as JSON. A 402
 * reply opens OneCardChangePhoneActivity with the phone number cut from the message. Success
 * writes the student number into the userInfo bean cached in SharedPreferences and moves on to
 * OneCardWalletActivity.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定校园一卡通
 */

public class AddOneCardWalletActivity extends CommonActivity {
    @BindView(R.id.student_num)
    AppCompatEditText studentNum;
    @BindView(R.id.password)
    AppCompatEditText password;
    // 资料信息
    private OtherDetailBean mOtherDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_one_card_wallet);

    }

    @Override
    protected void initView() {
        setTitle("校园一卡通");

    }

    @Override
    protected void initData() {
        // The loading dialog is closed in both the success and error callbacks.
        showDialog(this, null);
        finalOkGo.requestHead("postHead", "https://api.campus-app.example/blade-user/user/getUser", null, "https://api.campus-app.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
            @Override
            public void onSuccess(OtherDetailBean bean) {
                dismissDialog();
                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                    mOtherDetailBean = bean;
                    studentNum.setText(bean.getData().getXh().trim());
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

    @Override
    @OnClick(R.id.add_one_card)
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.add_one_card:
                // The fields are checked in order, student number first and then password. Both
                // are trimmed before the check and before sending, so input of only spaces counts
                // as empty.
                if (!TextUtils.isEmpty(studentNum.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(password.getText().toString().trim())) {
                        showDialog(context, "绑定中...");
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("account", studentNum.getText().toString().trim());
                            jsonObject.put("password", password.getText().toString().trim());
                            // idType 0 is sent with every bind request.
                            jsonObject.put("idType", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finalOkGo.requestHead("postJsonHead", "https://api.campus-app.example/blade-user/passcrad/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                            @Override
                            public void onSuccess(GetYzmBean bean) {
                                dismissDialog();
                                // 消息末尾的 11 位为手机号
                                if (bean.getCode() == 402) {
                                    showLongToast(bean.getMsg());
                                    Bundle bundle = new Bundle();
                                    // For example, a message ending in an 11-digit number passes
                                    // just those digits. A message shorter than 11 characters
                                    // would throw.
                                    bundle.putString("phone", bean.getMsg().substring(
                                            bean.getMsg().length() - 11));
                                    startActivity(OneCardChangePhoneActivity.class, bundle);
                                } else if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                    // 将学号写入本地的SP里面
                                    OtherDetailBean read = SharedPreferencesHelp.getBean("userInfo");
                                    read.getData().setXh(studentNum.getText().toString().trim());
                                    SharedPreferencesHelp.putBean("userInfo",read);
                                    showToast("绑定成功");
                                    startFinishActivity(OneCardWalletActivity.class);
                                } else {
                                    showLongToast(bean.getMsg());
                                }
                            }

                            @Override
                            public void onError(Response response) {
                                // Errors go to the base Callback before the loading dialog is
                                // closed.
                                super.onError(response);
                                dismissDialog();
                            }
                        });


                    } else {
                        showToast("请填写一卡通密码");
                    }

                } else {
                    showToast("请填写学号");
                }

                break;
        }
    }
}
