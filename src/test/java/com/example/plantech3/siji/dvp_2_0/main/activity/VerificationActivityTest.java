/*
 * Drives the account screens end to end against the backend object inherited from AccountAppTest.
 * Each test starts an activity, types into and clicks its views, takes the Intent that screen
 * started and starts the next activity with it. The tests cover registration, password reset, the
 * send-code cooldown and the terms page. Assertions check the visible screens together with the
 * backend's stored users, its outbox and the token saved in shared preferences.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;

import org.junit.Test;

import java.time.Duration;

import backend.State;

public class VerificationActivityTest extends AccountAppTest {

    @Test
    public void registerCreatesTheAccountLogsInAndOpensProfileStepOne() {
        // The "flag" extra "REGIST" opens the screen for registration. The reset test below
        // reaches the same screen from the login link instead, and there the invitation-code field
        // is hidden.
        VerificationActivity verification = start(VerificationActivity.class, intent(VerificationActivity.class, "flag", "REGIST"));
        // A ten-digit number is refused before any request is made: the wrong-number toast shows
        // and the backend's outbox stays empty, so no code was sent.
        type(verification, R.id.tv_phone, "1390000001");
        click(verification, R.id.get_verification);
        assertEquals("请输入您的正确手机号", toast());
        assertTrue(backend.outbox().isEmpty());

        type(verification, R.id.tv_phone, "13900000001");
        click(verification, R.id.get_verification);
        waitForToast("短信发送成功,请注意查收");
        // The code is read from what the backend generated for this number, so the test never
        // needs to know its value.
        type(verification, R.id.verification_code, backend.lastCode("13900000001"));
        type(verification, R.id.invitation_code, "ABC");
        click(verification, R.id.btn_login);
        // nextStarted only returns the Intent. The test must start InputPasswordActivity with it
        // itself for the flow to go on.
        Intent next = nextStarted(verification);
        assertEquals(InputPasswordActivity.class.getName(), next.getComponent().getClassName());

        InputPasswordActivity password = start(InputPasswordActivity.class, next);
        type(password, R.id.password, "abc123");
        type(password, R.id.password_sure, "abc123");
        click(password, R.id.btn_login);
        Intent info = nextStarted(password);
        assertEquals(LoginInfoActivity.class.getName(), info.getComponent().getClassName());
        // A newly registered account is sent to the profile screen with the flag "first".
        assertEquals("first", info.getStringExtra("flag"));

        State.User user = backend.state().userByAccount("13900000001");
        assertEquals("abc123", user.password);
        assertEquals("ABC", user.invitatCode);
        // Registering also signs the user in: the token bean saved under "tokenBean" carries the
        // new account.
        TokenBean token = (TokenBean) SharedPreferencesHelp.getBean("tokenBean");
        assertEquals("13900000001", token.getAccount());
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forget_password);
        // In this mode the invitation-code field is GONE, unlike the registration mode above.
        VerificationActivity verification = start(VerificationActivity.class, nextStarted(login));
        assertEquals(View.GONE, verification.findViewById(R.id.invitation_code).getVisibility());
        type(verification, R.id.tv_phone, "13800000001");
        click(verification, R.id.get_verification);
        // Polls until the backend holds a code for the number, because the send completes after
        // the click returns.
        waitUntil(() -> backend.lastCode("13800000001") != null);
        type(verification, R.id.verification_code, backend.lastCode("13800000001"));
        click(verification, R.id.btn_login);

        InputPasswordActivity password = start(InputPasswordActivity.class, nextStarted(verification));
        type(password, R.id.password, "newpass9");
        type(password, R.id.password_sure, "newpass9");
        click(password, R.id.btn_login);
        // Saving the new password finishes the password screen, and the login screen's phone field
        // is expected to hold the account.
        waitUntil(password::isFinishing);
        assertEquals("13800000001", text(login, R.id.tv_phone));

        // The old password must now be refused with the wrong-credentials toast, and only the new
        // one may reach MainActivity.
        type(login, R.id.tv_password, "abc123");
        click(login, R.id.btn_login);
        waitForToast("账号或密码错误");
        type(login, R.id.tv_password, "newpass9");
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void getCodeButtonWaitsSixtySecondsAfterASend() {
        VerificationActivity verification = start(VerificationActivity.class, intent(VerificationActivity.class, "flag", "REGIST"));
        type(verification, R.id.tv_phone, "13900000001");
        click(verification, R.id.get_verification);
        waitUntil(() -> backend.lastCode("13900000001") != null);
        // While the countdown runs, the button's label ends in "s" and the button does not take
        // clicks.
        waitUntil(() -> text(verification, R.id.get_verification).endsWith("s"));
        View button = verification.findViewById(R.id.get_verification);
        assertFalse(button.isClickable());

        // Advancing the main looper's clock by 61 seconds runs the whole 60-second countdown at
        // once. The label then reads "获取" again and the button is clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取", text(verification, R.id.get_verification));
        assertTrue(button.isClickable());
    }

    @Test
    public void termsOpenFromLoginAndFromRegister() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.terms_of_service);
        Intent terms = nextStarted(login);
        assertEquals(TermsOfServiceActivity.class.getName(), terms.getComponent().getClassName());
        VerificationActivity verification = start(VerificationActivity.class, intent(VerificationActivity.class, "flag", "REGIST"));
        click(verification, R.id.terms_of_service);
        assertEquals(TermsOfServiceActivity.class.getName(), nextStarted(verification).getComponent().getClassName());

        TermsOfServiceActivity page = start(TermsOfServiceActivity.class, terms);
        android.webkit.WebView webView = page.findViewById(R.id.webview);
        // The terms page loads a bundled asset. The read then checks that the asset exists and is
        // not empty.
        assertEquals("file:///android_asset/terms_of_service.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(page.getAssets().open("terms_of_service.html").read() != -1);
    }
}
