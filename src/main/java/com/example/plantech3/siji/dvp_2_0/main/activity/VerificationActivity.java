/*
 * Collects a phone number and an SMS code, for registration or, when the launching extras carry
 * flag "FORGET", for a password reset. Tapping get_verification calls getYzm, which posts the
 * number. On a success response it starts a 60-second TimeCount that blocks the button and shows
 * the seconds left. Tapping btn_login calls postYzm, which posts number and code and, when the
 * server accepts them, forwards flag, phone, code and invitation code to InputPasswordActivity.
 * flag is read once in initView and steers both the hidden views and the request parameters.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.transition.Slide;
import android.transition.Transition;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.VerifyCodeBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class VerificationActivity extends CommonActivity {
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.verification_code)
    EditText verificationCode;
    @BindView(R.id.invitation_code)
    EditText invitationCode;
    @BindView(R.id.btn_login)
    ImageView btnLogin;
    @BindView(R.id.to_login)
    TextView toLogin;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.get_verification)
    TextView get_verification;
    /**
     * Stays null when the activity starts without extras. Only the exact string FORGET switches to
     * reset mode, so null acts like registration.
     */
    private String flag;
    /**
     * Created in initView, so it exists before any click can reach getYzm and start it.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);


        setContentView(R.layout.activity_verification);
    }

    @Override
    protected void onStart() {

        super.onStart();
        // Window transitions need API 21, so older devices skip them. One Slide instance, set to
        // 500 ms, serves all four transitions, and this runs on every onStart, not just the first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = new Slide();
            getWindow().setEnterTransition(transition.setDuration(500));
            getWindow().setExitTransition(transition.setDuration(500));
            getWindow().setReturnTransition(transition.setDuration(500));
            getWindow().setReenterTransition(transition.setDuration(500));
        }
    }

    @Override
    protected void initView() {
        // Gives the login button a shared-element name, so a screen using the same name can
        // animate it across.
        ViewCompat.setTransitionName(btnLogin, "btn_login");
        // 60000 ms in all with 1000 ms ticks. onTick shows whole seconds by integer division, so
        // 59400 ms left reads as 59s.
        time = new TimeCount(60000, 1000);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            flag = extras.getString("flag");
            // Reset mode hides the invitation code field, the link back to login and the bottom
            // bar. They stay visible for any other flag, including null.
            if ("FORGET".equals(flag)) {
                invitationCode.setVisibility(View.GONE);
                toLogin.setVisibility(View.GONE);
                bottomLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.get_verification, R.id.btn_login, R.id.to_login, R.id.terms_of_service})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.get_verification:
                // Only the raw, untrimmed length is checked. Any 11 characters pass, while 11
                // digits plus a trailing space (12 characters) are rejected.
                if (tvPhone.getText().toString().length() == 11) {
                    getYzm();
                } else {
                    showToast("请输入您的正确手机号");
                }
                break;
            case R.id.btn_login:
                // The code is checked first, so an empty or blank code shows its own toast and
                // returns before the phone length is looked at.
                if (TextUtils.isEmpty(verificationCode.getText().toString().trim())) {
                    showToast("请输入验证码");
                    return;
                }
                if (tvPhone.getText().toString().length() == 11) {
                    postYzm();
                } else {
                    showToast("请输入您的正确手机号");
                }
                break;
            case R.id.to_login:
                finishActivity();

                break;
            case R.id.terms_of_service:
                startActivity(TermsOfServiceActivity.class);
                break;
            default:
                break;
        }
    }


    private void postYzm() {
        // The progress dialog is dismissed in both onSuccess and onError so it ends with the
        // request either way.
        showDialog(this, "验证中...");
        HttpParams params = new HttpParams();
        params.put("phone", "" + tvPhone.getText().toString());
        params.put("code", "" + verificationCode.getText().toString());
        finalOkGo.request("post", "https://api.campus.example/blade-user/user/verifyCode", params, "https://api.campus.example/blade-user/user/verifyCode", new com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback<VerifyCodeBean>() {
            @Override
            public void onSuccess(VerifyCodeBean verifyCodeBean) {
                dismissDialog();
                // Both the success flag and the code constant must agree. Otherwise the server's
                // message is shown and the user stays on this screen.
                if (verifyCodeBean.isSuccess() && verifyCodeBean.getCode() == Contacts.SUCCESS) {
                    showToast("验证通过");
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", flag);
                    bundle.putString("phone", tvPhone.getText().toString().trim());
                    bundle.putString("verificationCode", verificationCode.getText().toString().trim());
                    bundle.putString("invitationCode", invitationCode.getText().toString().trim());
                    // Passes the mode along, so InputPasswordActivity gets the same flag this
                    // screen was opened with, null included.
                    startFinishActivity(InputPasswordActivity.class, bundle);
                } else {
                    showToast(verifyCodeBean.getMsg());

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissDialog();
            }
        });


    }

    private void getYzm() {
        showDialog(this, "获取中...");
        HttpParams params = new HttpParams();
        params.put("phone", "" + tvPhone.getText().toString());
        params.put("idType", "0");
        // The type parameter is sent only outside reset mode, while idType is sent as "0" in both
        // modes.
        if (!"FORGET".equals(flag)) {
            //再注册的情况下需要添这个
            params.put("type", "regist");
        }
        finalOkGo.request("post", "https://api.campus.example/blade-user/user/sendCode", params, "https://api.campus.example/blade-user/user/sendCode", new com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback<GetYzmBean>() {
            @Override
            public void onSuccess(GetYzmBean getYzmBean) {
                dismissDialog();
                if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                    // The countdown starts only after the server reports success, so a failed send
                    // leaves the button usable at once.
                    time.start();
                    showToast("短信发送成功,请注意查收");
                } else {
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


    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is switched off on every tick, and onFinish restores the label and
            // switches it back on.
            get_verification.setClickable(false);
            get_verification.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            get_verification.setText("获取");
            get_verification.setClickable(true);
        }
    }

}
