/*
 * Lets a logged-in user change their password. Tapping the right title button runs a fixed chain
 * of checks on the three fields, and each failed check shows one toast. Only when all checks pass
 * does changePassWord send the old and confirmed passwords. On success it marks the stored token's
 * password as "0", posts a sticky phone event, signs out of analytics, closes all tracked
 * activities and opens the login screen.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class ChangePassWordActivity extends CommonActivity {

    @BindView(R.id.old_password)
    EditText oldPassword;
    @BindView(R.id.new_password)
    EditText newPassword;
    @BindView(R.id.sure_password)
    EditText surePassword;
    @BindView(R.id.right_tv)
    TextView rightTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_change_pass_word);
    }

    /**
     * Returns true only if str has at least one digit, at least one letter, and nothing but ASCII
     * letters and digits. "abc123" passes. "abcdef" and "123456" each lack one class and fail. An
     * empty string fails because neither flag gets set.
     */
    public boolean isLetterDigit(String str) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {   //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) {  //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        // Character.isLetter and isDigit also accept non-ASCII characters, so this pattern is what
        // limits the password to a–z, A–Z and 0–9. It also rejects spaces.
        String regex = "^[a-zA-Z0-9]+$";
        return isDigit && isLetter && str.matches(regex);
    }

    private void changePassWord() {
        showDialog(this, "修改中...");

        HttpParams params = new HttpParams();
        // The confirmation field supplies the new password. Both values are sent untrimmed,
        // although the empty and equality checks use trimmed text.
        params.put("newPassword", surePassword.getText().toString());
        params.put("oldPassword", oldPassword.getText().toString());
        params.put("idType", "0");

        finalOkGo.requestHead("postHead", "https://app.example/blade-user/user/updatePwd", params, "https://app.example/blade-user/user/updatePwd", new Callback<GetYzmBean>() {
            @Override
            public void onSuccess(GetYzmBean response) {
                dismissDialog();
                if (response.isSuccess() && response.getCode() == Contacts.SUCCESS) {
                    showToast("修改密码成功,请重新登录");
                    // Same sign-out sequence as the bound-phone change, except the account already
                    // stored in the token is kept and sent in the event.
                    TokenBean tokenBean= SharedPreferencesHelp.getBean("tokenBean");
                    tokenBean.setPassword("0");
                    SharedPreferencesHelp.putBean("tokenBean",tokenBean);
                    EventBus.getDefault().postSticky("phone:"+tokenBean.getAccount());
                    MobclickAgent.onProfileSignOff();    //登出接口  停止运行
                    ActivityManager.getActivityManager().popAllActivity();
                    startFinishActivity(LoginActivity.class);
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

    @Override
    protected void initView() {
        setTitle("更改密码");
        rightTv.setText("完成");
    }

    /**
     * Nothing is loaded up front; all server work starts from the click.
     */
    @Override
    protected void initData() {

    }

    @OnClick({R.id.right_tv})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.right_tv:
                // Checks run in this order: old password, confirmation, match, length, then
                // character classes. Only the first failure is reported. For example, "abc12"
                // entered twice passes the match check but fails the length check, showing "must
                // be 6-20 characters".
                if (!TextUtils.isEmpty(oldPassword.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(surePassword.getText().toString().trim())) {
                        if (newPassword.getText().toString().trim().equals(surePassword.getText().toString().trim())) {
                            // Length is counted on the untrimmed confirmation and must be 6 to 20
                            // inclusive.
                            if (surePassword.getText().toString().length() > 5 && surePassword.getText().toString().length() < 21) {
                                if (isLetterDigit(surePassword.getText().toString()) && isLetterDigit(surePassword.getText().toString())) {
                                    changePassWord();
                                } else {
                                    showToast("密码必须包含数字和字母");
                                }
                            } else {
                                showToast("密码必须6-20位");
                            }
                        } else {
                            showToast("两次密码必须一致");
                        }
                    } else {
                        showToast("密码不能为空");
                    }
                } else {
                    showToast("密码不能为空");
                }
                break;
        }
    }
}
