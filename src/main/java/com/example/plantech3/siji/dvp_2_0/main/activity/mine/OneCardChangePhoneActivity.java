/*
 * Changes the account's phone number after an SMS code check. initView reads the expected phone
 * from the extras and watches the input field: at exactly 11 characters, a number that doesn't
 * match is cleared and the lines and hint turn red. initData loads the current user into
 * mOtherDetailBean, and its user id is required before binding. get_verification sends a code
 * through getYzm and starts a 60-second countdown on success. bind_phone posts code, id and
 * newAccount. On success it rewrites the stored token bean, posts a sticky "phone:" event, signs
 * off analytics, clears the activity stack and opens LoginActivity.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class OneCardChangePhoneActivity extends CommonActivity {

    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.verification_code)
    EditText verificationCode;
    @BindView(R.id.get_verification)
    TextView getVerification;
    /**
     * Created once in initView and started only when sendCode succeeds, so a failed send doesn't
     * lock the button.
     */
    private TimeCount time;
    /**
     * Expected number from the extras. If it is absent it stays null, equals(null) is false, and
     * every 11-digit entry is cleared as a mismatch.
     */
    private String phone;
    /**
     * Null until getUser succeeds; bind_phone refuses to send until then.
     */
    private OtherDetailBean mOtherDetailBean;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_card_change_phone);
    }

    @Override
    protected void initView() {
        setTitle("手机号验证");

        // 60000 ms total with a tick every 1000 ms. onTick shows the whole seconds left, e.g.
        // 45300 ms left gives "45s".
        time = new TimeCount(60000, 1000);

        Bundle dundle = getIntent().getExtras();
        if (dundle != null) {
            phone = dundle.getString("phone");
        }

        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs only at exactly 11 characters, so partial input is never
                // compared. Clearing the text calls this watcher again with length 0, which skips
                // the branch, so there is no loop.
                if (s.length() == 11) {
                    if (!s.toString().equals(phone)) {
                        phoneEt.setText("");
                        line1.setBackgroundColor(Color.parseColor("#FF3232"));
                        line2.setBackgroundColor(Color.parseColor("#FF3232"));
                        phoneEt.setHint("请输入正确的校方指定手机号");
                        phoneEt.setHintTextColor(Color.parseColor("#FF3232"));
                    } else {
                        // A match restores the neutral line colors and the normal hint, undoing an
                        // earlier mismatch warning.
                        line1.setBackgroundColor(Color.parseColor("#F5F7FA"));
                        line2.setBackgroundColor(Color.parseColor("#F5F7FA"));
                        phoneEt.setHint("请输入校方指定手机号");
                        phoneEt.setHintTextColor(Color.parseColor("#ff999999"));
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        showDialog(this, null);
        finalOkGo.requestHead("postHead", "https://campus.example/blade-user/user/getUser", null, "https://campus.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
            @Override
            public void onSuccess(OtherDetailBean bean) {
                // On a failed result the bean stays null, so bind_phone keeps showing its "not
                // loaded yet" toast.
                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                    mOtherDetailBean = bean;
                } else {
                    showToast(bean.getMsg());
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

    @Override
    @OnClick({R.id.bind_phone, R.id.get_verification})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.get_verification:
                // Only emptiness and length are checked here; comparing with phone is left to the
                // watcher, which has already cleared mismatched 11-digit input.
                if (!TextUtils.isEmpty(phoneEt.getText().toString().trim()) && phoneEt.getText().toString().trim().length() == 11) {
                    getYzm();
                } else {
                    showToast("请填写正确的手机号");
                }
                break;
            case R.id.bind_phone:
                // Checks run in order (user loaded, phone filled, code filled), and the first
                // failure shows its own toast.
                if (mOtherDetailBean != null) {
                    if (!TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(verificationCode.getText().toString().trim())) {
                            showDialog(this, "更改中...");

                            final HttpParams params = new HttpParams();
                            params.put("code", verificationCode.getText().toString().trim());
                            // The user id comes from the getUser response loaded in initData.
                            params.put("id", mOtherDetailBean.getData().getUser().getId());
                            params.put("newAccount", phoneEt.getText().toString().trim());
                            finalOkGo.requestHead("postHead", "https://campus.example/blade-user/user/updateAccount", params, "https://campus.example/blade-user/user/updateAccount", new Callback<GetYzmBean>() {
                                @Override
                                public void onSuccess(GetYzmBean bean) {
                                    dismissDialog();
                                    if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                        showToast("绑定手机号修改成功,请重新登录");
                                        TokenBean data = SharedPreferencesHelp.getBean("tokenBean");
                                        // The saved password becomes "0" and the account becomes
                                        // the new number before the user is sent to log in again.
                                        data.setPassword("0");
                                        data.setAccount(phoneEt.getText().toString().trim());
                                        SharedPreferencesHelp.putBean("tokenBean", data);
                                        // Sticky, so the "phone:<number>" string stays available
                                        // to subscribers that register after this post.
                                        EventBus.getDefault().postSticky("phone:" + phoneEt.getText().toString().trim());

                                        MobclickAgent.onProfileSignOff();
                                        // The whole activity stack is popped before LoginActivity
                                        // starts, so the user cannot go back to screens from the
                                        // old session.
                                        ActivityManager.getActivityManager().popAllActivity();
                                        startFinishActivity(LoginActivity.class);
                                    } else {
                                        showToast(bean.getMsg());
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
                        showToast("请填写手机号");
                    }
                } else {
                    showToast("数据还没有获取到呢!");
                }
                break;
        }
    }

    /**
     * Asks the server to send an SMS code to the typed number. It sends idType 0 and type
     * "updateAccount". It uses request rather than requestHead, and starts the countdown only when
     * the result is successful.
     */
    private void getYzm() {
        showDialog(this, "获取中...");
        HttpParams params = new HttpParams();
        params.put("phone", phoneEt.getText().toString().trim());
        params.put("idType", 0);
        params.put("type", "updateAccount");
        finalOkGo.request("post", "https://campus.example/blade-user/user/sendCode", params, "https://campus.example/blade-user/user/sendCode", new Callback<GetYzmBean>() {
            @Override
            public void onSuccess(GetYzmBean bean) {
                dismissDialog();
                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                    time.start();
                    showToast("短信发送成功,请注意查收");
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

    /**
     * Inner class so each tick can update getVerification directly. It runs after time.start() in
     * getYzm.
     */
    class TimeCount extends CountDownTimer {
        /**
         *
         * @param millisInFuture  总共的倒计时时间（单位毫秒）
         * @param countDownInterval  间隔多长时间（单位毫秒）去调用下面的onTick()方法
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * onTick()方法可以用于显示一秒一秒变化的UI
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays unclickable for the whole countdown, so a second code can't be
            // requested until onFinish.
            getVerification.setClickable(false);
            getVerification.setText(millisUntilFinished / 1000 + "s");
        }

        /**
         * 倒计时结束之后执行的函数
         */
        @Override
        public void onFinish() {
            // Restores the button text and makes it clickable again when the 60 seconds run out.
            getVerification.setText("发送验证码");
            getVerification.setClickable(true);
        }
    }
}
