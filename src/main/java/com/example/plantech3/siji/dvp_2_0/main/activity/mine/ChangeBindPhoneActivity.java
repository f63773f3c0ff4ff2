/*
 * Changes the phone number bound to the logged-in account, in two steps on one screen. The label
 * of the right title button holds the state. With "下一步" (next) the password box is shown. Once the
 * server confirms the password, the label becomes "完成" (done) and the new-phone and code boxes
 * appear. initData loads the current user into mOtherDetailBean, whose id both server requests
 * need. A confirmed change rewrites the saved token, signs out of analytics, closes all tracked
 * activities and opens the login screen.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.ActivityManager;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.activity.LoginActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class ChangeBindPhoneActivity extends CommonActivity {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.get_verification)
    TextView get_verification;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.password_ll)
    LinearLayout passwordLl;
    @BindView(R.id.verification_code)
    EditText verificationCode;
    @BindView(R.id.phone_ll)
    LinearLayout phoneLl;
    @BindView(R.id.right_tv)
    TextView rightTv;
    /**
     * Countdown that blocks the get-code button after a code has been sent.
     */
    private TimeCount time;
    /**
     * Set only by a successful user fetch in initData and null until then. Both the password check
     * and the account update read the user id from it.
     */
    private OtherDetailBean mOtherDetailBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_change_bind_phone);
    }

    @Override
    protected void initView() {
        setTitle("修改绑定手机");
        rightTv.setText("下一步");
        // 60000 ms in total with a tick every 1000 ms, so the button counts down for about 60
        // seconds.
        time = new TimeCount(60000, 1000);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow follows the same rule as onBackPressed. In step one it
                // leaves the screen; in step two it only returns to the password step.
                if (rightTv.getText().toString().equals("下一步")){
                    finishActivity();
                }else if (rightTv.getText().toString().equals("完成")){
                    rightTv.setText("下一步");
                    passwordLl.setVisibility(View.VISIBLE);
                    phoneLl.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back during step two restores the password step instead of closing. A label other than
        // the two known texts does nothing.
        if (rightTv.getText().toString().equals("下一步")){
            super.onBackPressed();
        }else if (rightTv.getText().toString().equals("完成")){
            rightTv.setText("下一步");
            passwordLl.setVisibility(View.VISIBLE);
            phoneLl.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        showDialog(this, null);

        // Until this succeeds there is no user id. Clicks that need the id then throw inside
        // onViewClicked, and its catch turns that into a toast.
        finalOkGo.requestHead("postHead", "https://app.example/blade-user/user/getUser", null, "https://app.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
            @Override
            public void onSuccess(OtherDetailBean response) {
                // On failure mOtherDetailBean stays null and only the server message is shown. The
                // dialog is dismissed in both cases.
                if (response.isSuccess() && response.getCode() == Contacts.SUCCESS) {
                    mOtherDetailBean = response;
                } else {
                    showToast(response.getMsg());
                }
                dismissDialog();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissDialog();
            }
        });
    }

    @OnClick({R.id.get_verification, R.id.right_tv})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        // Any exception in either branch is logged and shown as "data not loaded yet" instead of
        // crashing. An example is the NullPointerException from reading the user id while
        // mOtherDetailBean is still null.
        try {
            switch (view.getId()) {
                case R.id.right_tv:
                    if (rightTv.getText().toString().equals("下一步")) {
                        // Step one: a blank password only shows a toast. Otherwise the trimmed
                        // password is sent with the user id to be verified.
                        if (!TextUtils.isEmpty(password.getText().toString().trim())) {
                            showDialog(this, "验证中...");
                            HttpParams params = new HttpParams();
                            params.put("id", mOtherDetailBean.getData().getUser().getId());
                            params.put("password", password.getText().toString().trim());
                            finalOkGo.requestHead("postHead", "https://app.example/blade-user/user/verifyPassword", params, "https://app.example/blade-user/user/verifyPassword", new Callback<GetYzmBean>() {
                                @Override
                                public void onSuccess(GetYzmBean response) {
                                    dismissDialog();
                                    if (response.isSuccess() && response.getCode() == Contacts.SUCCESS) {
                                        // Changing the label is what moves the screen into step
                                        // two. Both back handlers and the next click read this
                                        // label to decide what to do.
                                        rightTv.setText("完成");
                                        passwordLl.setVisibility(View.GONE);
                                        phoneLl.setVisibility(View.VISIBLE);
                                    } else {
                                        showToast(response.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Response response) {
                                    super.onError(response);
                                    dismissDialog();
                                }
                            });
                        } else {
                            showToast("请填写密码以验证身份");
                        }
                    } else if (rightTv.getText().toString().equals("完成")) {
                        // Step two needs both a new phone and a code. The phone is checked first,
                        // so when both are empty only the phone toast appears.
                        if (!TextUtils.isEmpty(phone.getText().toString().trim())) {
                            if (!TextUtils.isEmpty(verificationCode.getText().toString().trim())) {
                                showDialog(this, "更改中...");
                                HttpParams params = new HttpParams();
                                params.put("code", verificationCode.getText().toString().trim());
                                params.put("id", mOtherDetailBean.getData().getUser().getId());
                                params.put("newAccount", phone.getText().toString().trim());
                                finalOkGo.requestHead("postHead", "https://app.example/blade-user/user/updateAccount", params, "https://app.example/blade-user/user/updateAccount", new Callback<GetYzmBean>() {
                                    @Override
                                    public void onSuccess(GetYzmBean response) {
                                        dismissDialog();
                                        if (response.isSuccess() && response.getCode() == Contacts.SUCCESS) {
                                            showToast("绑定手机号修改成功,请重新登录");
                                            // The stored token gets the new phone as its account
                                            // and "0" as its password, then is written back before
                                            // logging the user out.
                                            TokenBean tokenBean= SharedPreferencesHelp.getBean("tokenBean");
                                            tokenBean.setPassword("0");
                                            tokenBean.setAccount(phone.getText().toString().trim());
                                            SharedPreferencesHelp.putBean("tokenBean",tokenBean);
                                            // Posted as a sticky event, so a subscriber that
                                            // registers after this screen closes still receives
                                            // "phone:" plus the new number.
                                            EventBus.getDefault().postSticky("phone:"+phone.getText().toString().trim());
                                            MobclickAgent.onProfileSignOff();    //登出接口  停止运行

                                            // Every activity tracked by ActivityManager is closed
                                            // before the login screen is started.
                                            ActivityManager.getActivityManager().popAllActivity();
                                            startFinishActivity(LoginActivity.class);
                                        } else {
                                            showToast(response.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(Response response) {
                                        super.onError(response);
                                        dismissDialog();
                                    }
                                });
                            } else {
                                showToast("请填写验证码");
                            }
                        } else {
                            showToast("请填写新的手机号");
                        }
                    }

                    break;
                case R.id.get_verification:
                    // Checks the untrimmed text for exactly 11 characters, while getYzm sends the
                    // trimmed value. An 11-digit number passes. A 10-digit number fails, and so
                    // does an 11-digit number with a trailing space, because it counts as 12.
                    if (phone.getText().toString().length() == 11) {
                        getYzm();
                    } else {
                        showToast("请输入您的正确手机号");
                    }
                    break;
            }
        } catch (Exception e) {
            showToast("数据还没有获取到呢!");
            Logger.e(e.getMessage());
        }
    }

    /**
     * Requests an SMS code for the entered number, using the fixed idType 0 and type
     * "updateAccount". It goes through request rather than requestHead, unlike the other calls on
     * this screen.
     */
    private void getYzm() {
        showDialog(this, "获取中...");
        HttpParams params = new HttpParams();
        params.put("phone", phone.getText().toString().trim());
        params.put("idType", 0);
        params.put("type", "updateAccount");
        finalOkGo.request("post", "https://app.example/blade-user/user/sendCode", params, "https://app.example/blade-user/user/sendCode", new Callback<GetYzmBean>() {
            @Override
            public void onSuccess(GetYzmBean response) {
                dismissDialog();
                if (response.isSuccess() && response.getCode() == Contacts.SUCCESS) {
                    // The countdown starts only after the server accepts the send, so a failed
                    // request leaves the button usable.
                    time.start();
                    showToast("短信发送成功,请注意查收");
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissDialog();
            }
        });
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * Keeps the total duration and tick interval given by initView. The timer touches
         * get_verification, so it must only be started after the views are bound.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * When the countdown ends, the original label returns and the button can be tapped again.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            get_verification.setText("获取验证码");
            get_verification.setClickable(true);
        }

        /**
         * Disables the button on every tick and shows whole seconds left using integer division.
         * For example, 59400 ms shows "59s".
         */
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            get_verification.setClickable(false);
            get_verification.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
