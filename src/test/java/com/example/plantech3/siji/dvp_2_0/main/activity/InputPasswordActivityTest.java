/*
 * Drives the password step of registration. One test covers rejected passwords and the toast each
 * gives; the other checks that registration completes even when the burypointlog submit endpoint
 * fails.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.example.plantech3.siji.R;

import org.junit.Test;

public class InputPasswordActivityTest extends AccountAppTest {

    @Test
    public void passwordMustBeSixToTwentyLettersAndDigitsTypedTwice() {
        InputPasswordActivity screen = start(InputPasswordActivity.class,
                intent(InputPasswordActivity.class, "flag", "REGIST", "phone", "13900000001", "verificationCode", "1", "invitationCode", ""));
        // Each row holds the password, the confirmation and the expected toast. The rows follow
        // the order of the checks: first a length outside 6 to 20 (here 5 and 21 characters), then
        // whether the two entries match, then whether both letters and digits appear. An
        // underscore fails that last check.
        String[][] cases = {
                {"abc12", "abc12", "密码必须6-20位字母数字组合"},
                {"abcdefghij0123456789x", "abcdefghij0123456789x", "密码必须6-20位字母数字组合"},
                {"abc123", "abc124", "两次输入的密码不一致"},
                {"abcdefg", "abcdefg", "密码必须包含数字和字母"},
                {"1234567", "1234567", "密码必须包含数字和字母"},
                {"abc_123", "abc_123", "密码必须包含数字和字母"},
        };
        for (String[] c : cases) {
            type(screen, R.id.password, c[0]);
            type(screen, R.id.password_sure, c[1]);
            click(screen, R.id.btn_login);
            assertEquals(c[0] + "/" + c[1], c[2], toast());
        }
        // After all six refusals, the screen stays open and no account exists.
        assertFalse(screen.isFinishing());
        assertEquals(null, backend.state().userByAccount("13900000001"));
    }

    @Test
    public void failedRegisterLogStillClosesTheProgress() {
        // Every request to the log endpoint throws on the backend.
        backend.route("/blade-operate/burypointlog/submit", req -> { throw new IllegalStateException("down"); });
        VerificationActivity verification = start(VerificationActivity.class, intent(VerificationActivity.class, "flag", "REGIST"));
        type(verification, R.id.tv_phone, "13900000001");
        click(verification, R.id.get_verification);
        waitForToast("短信发送成功,请注意查收");
        type(verification, R.id.verification_code, backend.lastCode("13900000001"));
        click(verification, R.id.btn_login);
        InputPasswordActivity password = start(InputPasswordActivity.class, nextStarted(verification));
        type(password, R.id.password, "abc123");
        type(password, R.id.password_sure, "abc123");
        click(password, R.id.btn_login);
        // Registration must still create the account, and the progress dialog must close.
        waitUntil(() -> backend.state().userByAccount("13900000001") != null && !latestDialog().isShowing());
    }
}
