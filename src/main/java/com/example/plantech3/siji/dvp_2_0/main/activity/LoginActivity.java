/*
 * Drives the login screen. ButterKnife binds the phone, password and login views and routes their
 * clicks to onViewClicked. That handler either opens the terms, registration or password-reset
 * screens, or validates the inputs and calls toLogin. toLogin chains three requests (token, event
 * log, then user profile), and each one is started from the previous success callback. A single
 * progress dialog spans the whole chain and is dismissed at each end point. The saved token flags
 * then decide whether the user lands on the main screen or on the profile-completion screen at
 * step one or two, and a sticky EventBus String can prefill the phone field.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.transition.Slide;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.ActivityManager;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.LoginBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends CommonActivity {

    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_password)
    EditText tvPassword;
    @BindView(R.id.btn_login)
    ImageView btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_login);
        // Because OnMessageEvent is sticky, registering here also delivers any String event posted
        // before this activity existed; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Slide and the window transition setters exist only from API 21, so older devices keep
        // the default animations. One 500 ms slide is reused for entering, exiting, returning and
        // reentering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide transition = new Slide();
            transition.setDuration(500);
            getWindow().setEnterTransition(transition);
            getWindow().setExitTransition(transition);
            getWindow().setReturnTransition(transition);
            getWindow().setReenterTransition(transition);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.tv_regist, R.id.btn_login,R.id.terms_of_service,R.id.forget_password})
    @Override
    public void onViewClicked(View v) {
        // The base class handling runs first, before the screen-specific switch.
        super.onViewClicked(v);
        switch (v.getId()) {
            case R.id.terms_of_service:
                startActivity(TermsOfServiceActivity.class);
                break;
            case R.id.tv_regist:
                // Registration and password reset open the same verification screen, and only the
                // 'flag' extra, REGIST or FORGET, tells it which flow to run. The login button is
                // shared with that screen under the transition name btn_login for the scene
                // animation.
                Bundle bundle = new Bundle();
                bundle.putString("flag", "REGIST");
                Intent intent = new Intent(LoginActivity.this, VerificationActivity.class);
                intent.putExtras(bundle);
                ActivityCompat.startActivity(LoginActivity.this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(LoginActivity.this, btn_login, "btn_login").toBundle());
                break;
            case R.id.forget_password:
                Bundle bundle1 = new Bundle();
                bundle1.putString("flag", "FORGET");
                Intent intent1 = new Intent(LoginActivity.this, VerificationActivity.class);
                intent1.putExtras(bundle1);
                ActivityCompat.startActivity(LoginActivity.this, intent1, ActivityOptionsCompat.makeSceneTransitionAnimation(LoginActivity.this, btn_login, "btn_login").toBundle());
                break;
            case R.id.btn_login:
                // The keyboard is dismissed on every login tap, even when validation below then
                // stops the flow.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                String phone = tvPhone.getText().toString();
                String password = tvPassword.getText().toString();
                // Only exactly empty strings are rejected, so whitespace-only input passes and is
                // sent as typed. The phone is checked first, so with both fields empty only the
                // phone prompt shows.
                if ("".equals(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                if ("".equals(password)) {
                    showToast("请输入密码");
                    return;
                }
                toLogin();
                break;
        }
    }

    /**
     * Because this subscriber is sticky, a String posted before registration is still delivered.
     * Any event containing 'phone' is read as colon-separated, and the segment after the first
     * colon becomes the phone text. For 'phone:123' that is '123', and for 'phone:123:x' it is
     * still '123'.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void OnMessageEvent(String event) {
        if (event.contains("phone")){
            tvPhone.setText(event.split(":")[1]);
        }
    }

    private void toLogin() {
        // The dialog stays open across all three chained requests. Every terminal success path and
        // every onError below dismisses it.
        showDialog(this, "登录中...");
        // Account and password come straight from the inputs, while type and tenant code are fixed
        // values sent with every login.
        HttpParams params = new HttpParams();
        params.put("account", tvPhone.getText().toString());
        params.put("password", tvPassword.getText().toString());
        params.put("type", "student");
        params.put("tenantCode", "000000");
        finalOkGo.request("post", "https://api.example/blade-auth/token", params, "https://api.example/blade-auth/token", new Callback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean baseBean) {
                // Both the success flag and the code must match Contacts.SUCCESS, otherwise the
                // server message is shown and the chain stops. The typed password is copied into
                // the token data before that data is persisted under 'tokenBean', and the account
                // is reported to MobclickAgent as the signed-in profile.
                if (baseBean.isSuccess() && baseBean.getCode() == Contacts.SUCCESS) {
                    baseBean.getData().setPassword(tvPassword.getText().toString());
                    SharedPreferencesHelp.putBean("tokenBean", baseBean.getData());
                    MobclickAgent.onProfileSignIn(baseBean.getData().getAccount());
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("name", "登录");
                        jsonObject.put("nameAlin", "login");
                        jsonObject.put("idType", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The log request is sent before the profile fetch. getUser is started from
                    // its onSuccess without looking at the returned bean, so only a transport
                    // error there stops the login.
                    finalOkGo.requestHead("postJsonHead", "https://api.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                        @Override
                        public void onSuccess(GetYzmBean bean) {
                            finalOkGo.requestHead("postHead", "https://api.example/blade-user/user/getUser", null, "https://api.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
                                @Override
                                public void onSuccess(OtherDetailBean bean) {
                                    dismissDialog();
                                    // On success the profile is saved as 'userInfo', and the user
                                    // id becomes the JPush alias with sequence 0. popAllActivity
                                    // is called before the next screen starts.
                                    if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                        SharedPreferencesHelp.putBean("userInfo", bean);
                                        JPushInterface.setAlias(context, 0, bean.getData().getUser().getId() + "");
                                        ActivityManager.getActivityManager().popAllActivity();
                                        // Routing uses the token flags from the login response. If
                                        // baseInfo and allInfo are both '1', the user goes to
                                        // MainActivity. If baseInfo is '1' with any other allInfo,
                                        // LoginInfoActivity opens at step 'second' with the user's
                                        // name. Any other baseInfo opens it at step 'first'. The
                                        // flags are compared with equals, so they must be
                                        // non-null.
                                        if (baseBean.getData().getBaseInfo().equals("1")) {
                                            if (baseBean.getData().getAllInfo().equals("1")) {
                                                startFinishActivity(MainActivity.class);
                                            } else {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("flag", "second");
                                                bundle.putString("name", bean.getData().getUser().getName());
                                                startFinishActivity(LoginInfoActivity.class, bundle);
                                            }
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("flag", "first");
                                            startFinishActivity(LoginInfoActivity.class, bundle);
                                        }
                                    } else {
                                        // The string concatenation turns a null message into the
                                        // text 'null' instead of failing.
                                        showToast(bean.getMsg() + "");
                                    }
                                }

                                @Override
                                public void onError(com.lzy.okgo.model.Response<String> response) {
                                    super.onError(response);
                                    dismissDialog();
                                }
                            });
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response response) {
                            super.onError(response);
                            dismissDialog();
                        }
                    });

                } else {
                    dismissDialog();
                    showToast(baseBean.getMsg() + "");
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                dismissDialog();
            }

        });
    }
}
