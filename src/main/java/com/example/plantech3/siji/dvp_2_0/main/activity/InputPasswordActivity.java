/*
 * Lets the user set a password after phone verification, then either resets the password or
 * registers a new account, depending on the flag extra. A click on btn_login validates both fields
 * and calls regist_forget. The reset branch finishes on success, while the register branch
 * continues into toLogin. toLogin chains four requests (token, two event logs, user profile), each
 * started from the previous success callback. One progress dialog spans the whole chain until the
 * last step or any error dismisses it, and the final profile and login data decide which screen
 * opens next.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.ActivityManager;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.SecretLabelActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.LoginBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description： 输入密码
 *
 */
public class InputPasswordActivity extends CommonActivity {


    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.password_sure)
    EditText password_sure;
    /**
     * Copied from the extras in initView and left null when there are none; any flag other than
     * FORGET, null included, takes the registration path.
     */
    private String flag;
    private String phone;
    private String verificationCode;
    private String invitationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_input_password);
    }

    @Override
    protected void initView() {
        // getExtras returns null when the intent carries no extras, so the guard avoids a
        // NullPointerException and leaves every field null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            flag = extras.getString("flag");
            phone = extras.getString("phone");
            verificationCode = extras.getString("verificationCode");
            invitationCode = extras.getString("invitationCode");
        }
    }

    /**
     * True only when str has at least one digit, at least one letter and nothing but ASCII letters
     * and digits. For example, "abc123" passes, "abcdef" and "123456" each fail for lacking one
     * class, "ab12_3" fails the regex, and an empty string fails. The loop alone would accept
     * non-ASCII letters and digits, which the regex then rejects.
     */
    public boolean isLetterDigit(String str) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < str.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) { //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }

        if (isDigit && isLetter) {
            if (str.matches("^[a-zA-Z0-9]+$")) {        //判断是否全都是字母和数字
                return true;
            }
        }
        return false;
    }

    /**
     * Calls CommonActivity's handler first, then handles btn_login; any other id falls through the
     * switch untouched.
     */
    @Override
    @OnClick({R.id.btn_login})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.btn_login:
                String passwordText = password.getText().toString().trim();
                String passwordSureText = password_sure.getText().toString().trim();
                // The trimmed length must be 6 to 20, so 5 or 21 characters are rejected. Checks
                // run in the order length, match, then content, so only the first failing rule is
                // reported.
                if (passwordText.length() >= 21 || passwordText.length() <= 5) {
                    showToast("密码必须6-20位字母数字组合");
                    return;
                }
                if (passwordSureText.length() >= 21 || passwordSureText.length() <= 5) {
                    showToast("密码必须6-20位字母数字组合");
                    return;
                }
                if (!passwordText.equals(passwordSureText)) {
                    showToast("两次输入的密码不一致");
                    return;
                }
                if (!isLetterDigit(passwordText) || !isLetterDigit(passwordSureText)) {
                    showToast("密码必须包含数字和字母");
                    return;
                }
                regist_forget();
                break;
        }
    }

    private void regist_forget() {
        // A reset needs the phone and verificationCode from the extras. On success it posts a
        // non-sticky phone event, which reaches only subscribers that are already registered, and
        // then closes this screen.
        if ("FORGET".equals(flag)) {
            showDialog(this, "找回密码中...");
            HttpParams params = new HttpParams();
            params.put("account", phone);
            params.put("code", verificationCode);
            params.put("idType", "0");
            params.put("newPassword", password_sure.getText().toString());
            finalOkGo.request("post", "https://app-server.example/blade-user/user/forgetUpdate", params, "https://app-server.example/blade-user/user/forgetUpdate", new Callback<GetYzmBean>() {

                @Override
                public void onSuccess(GetYzmBean baseBean) {
                    dismissDialog();
                    // Success requires both isSuccess and a code equal to Contacts.SUCCESS; any
                    // other body shows the server message and keeps the screen open for another
                    // try.
                    if (baseBean.isSuccess() && baseBean.getCode() == Contacts.SUCCESS) {
                        showToast("找回密码成功，请用新密码登录");
                        EventBus.getDefault().post("phone:" + phone);
                        finishActivity();
                    } else {
                        showToast("" + baseBean.getMsg());
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    dismissDialog();
                }
            });
        } else {
            showDialog(this, "注册中...");
            // A JSONException is caught and printed, so the request still goes out with whatever
            // fields were set before the failure.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("account", phone);
                jsonObject.put("password", password_sure.getText().toString());
                jsonObject.put("idType", 0);
                jsonObject.put("roleId", 4);
                jsonObject.put("deptId", 4);
                jsonObject.put("invitatCode", invitationCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Registration uses the postJson mode, with the JSON text in place of the form params
            // the reset request sends.
            finalOkGo.request("postJson", "https://app-server.example/blade-user/user/submit", null, jsonObject.toString(), new Callback<LoginBean>() {

                @Override
                public void onSuccess(LoginBean baseBean) {
                    // The dialog stays open on success because toLogin reuses it; only the failure
                    // and error paths dismiss it here.
                    if (baseBean.isSuccess() && baseBean.getCode() == Contacts.SUCCESS) {
                        showToast("注册成功");
                        toLogin();
                    } else {
                        dismissDialog();
                        showToast(baseBean.getMsg());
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

    /**
     * Logs in with the account and the password just set. On success the token data is saved as
     * tokenBean and the user is signed in to analytics before the logging chain starts.
     */
    private void toLogin() {
        HttpParams params = new HttpParams();
        params.put("account", phone);
        params.put("password", password_sure.getText().toString());
        params.put("type", "student");
        params.put("tenantCode", "000000");//租户
        finalOkGo.request("post", "https://app-server.example/blade-auth/token", params, "https://app-server.example/blade-auth/token", new Callback<LoginBean>() {

            @Override
            public void onSuccess(LoginBean baseBean) {
                if (baseBean.isSuccess() && baseBean.getCode() == Contacts.SUCCESS) {
                    // The password stored in the token is the confirmation field's text, so later
                    // reads of tokenBean see the password just chosen.
                    baseBean.getData().setPassword(password_sure.getText().toString());
                    SharedPreferencesHelp.putBean("tokenBean", baseBean.getData());
                    MobclickAgent.onProfileSignIn(baseBean.getData().getAccount());
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("name", "注册");
                        jsonObject.put("nameAlin", "register");
                        jsonObject.put("idType", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Records a register event, then, from its success, a login event, then
                    // fetches the user profile. Each onSuccess continues whatever the log response
                    // contains, while any onError stops the chain and dismisses the dialog.
                    finalOkGo.requestHead("postJsonHead", "https://app-server.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {

                        @Override
                        public void onSuccess(GetYzmBean baseBean1) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("name", "登录");
                                jsonObject.put("nameAlin", "login");
                                jsonObject.put("idType", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            finalOkGo.requestHead("postJsonHead", "https://app-server.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                                @Override
                                public void onSuccess(GetYzmBean baseBean2) {
                                    finalOkGo.requestHead("postHead", "https://app-server.example/blade-user/user/getUser", null, "https://app-server.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {

                                        @Override
                                        public void onSuccess(OtherDetailBean userBean) {
                                            // This is the only success path that dismisses the
                                            // dialog; a failed profile response shows its message
                                            // and stays on this screen.
                                            dismissDialog();
                                            if (userBean.isSuccess() && userBean.getCode() == Contacts.SUCCESS) {
                                                SharedPreferencesHelp.putBean("userInfo", userBean);
                                                // The push alias is the numeric user id as text.
                                                JPushInterface.setAlias(context, 0, userBean.getData().getUser().getId() + "");
                                                ActivityManager.getActivityManager().popAllActivity();
                                                // Routing uses the login data captured by the outer
                                                // callback. If baseInfo is not "1",
                                                // LoginInfoActivity opens with flag first. If
                                                // baseInfo is "1" but allInfo is not,
                                                // LoginInfoActivity opens with flag second and the
                                                // user name. If both are "1" and tag is "1",
                                                // MainActivity opens. Otherwise SecretLabelActivity
                                                // opens with flag login and the user id. A null
                                                // field throws NullPointerException, because equals
                                                // is called on it.
                                                if (baseBean.getData().getBaseInfo().equals("1")) {
                                                    if (baseBean.getData().getAllInfo().equals("1")) {
                                                        if (baseBean.getData().getTag().equals("1")) {
                                                            startFinishActivity(MainActivity.class);
                                                        } else {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("flag", "login");
                                                            bundle.putString("id", userBean.getData().getUser().getId() + "");
                                                            startFinishActivity(SecretLabelActivity.class, bundle);
                                                        }
                                                    } else {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("flag", "second");
                                                        bundle.putString("name", userBean.getData().getUser().getName());
                                                        startFinishActivity(LoginInfoActivity.class, bundle);
                                                    }
                                                } else {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("flag", "first");
                                                    startFinishActivity(LoginInfoActivity.class, bundle);
                                                }
                                            } else {
                                                showToast("" + userBean.getMsg());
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
                                public void onError(Response response) {
                                    super.onError(response);
                                    dismissDialog();
                                }
                            });
                        }

                        @Override
                        public void onError(Response response) {
                            super.onError(response);
                            dismissDialog();
                        }
                    });
                } else {
                    // A failed token response ends the chain here, after the account was already
                    // created.
                    dismissDialog();
                    showToast("" + baseBean.getMsg());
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
    protected void initData() {

    }
}
