/*
 * Tests the login screen against the backend. Empty fields are refused locally, and a wrong
 * password shows the server's message. A right password stores the token and profile and opens
 * MainActivity. A rejected stored token sends the splash screen to login, and a failing
 * burypointlog endpoint must not leave the progress dialog open.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.AppTest;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    /**
     * Starts a fresh LoginActivity on each call, types both fields and clicks login, idling the
     * looper once. The caller waits for any reply.
     */
    private LoginActivity typeAndLogin(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.tv_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.tv_password)).setText(password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void emptyFieldsAreRefusedAndNothingIsSent() {
        typeAndLogin("", "abc123");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        typeAndLogin("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // No tokens issued on the backend shows that no login request was sent.
        assertTrue(backend.state().tokens.isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        typeAndLogin("13800000001", "wrong1");
        waitUntil(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused login leaves no token stored.
        assertNull(SharedPreferencesHelp.getBean("tokenBean"));
    }

    @Test
    public void rightPasswordStoresTokenAndUserAndOpensMain() {
        LoginActivity login = typeAndLogin("13800000001", "abc123");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        TokenBean token = SharedPreferencesHelp.getBean("tokenBean");
        assertEquals("abc123", token.getPassword());
        OtherDetailBean user = SharedPreferencesHelp.getBean("userInfo");
        assertEquals("13800000001", user.getData().getUser().getAccount());
    }

    @Test
    public void rejectedTokenLogsTheStudentOut() throws Exception {
        // With guide_2_0_beat false, the splash screen is expected to open LoginActivity rather
        // than GuideActivity.
        SharedPreferencesHelp.put("guide_2_0_beat", false).commit();
        signIn("13800000001", "abc123");
        backend.expireTokens();

        assertEquals(LoginActivity.class.getName(), nextStarted(start(SplashActivity.class)).getComponent().getClassName());
        TokenBean token = SharedPreferencesHelp.getBean("tokenBean");
        // Logging out keeps the token bean but sets its password to "0", and the login screen
        // refills the phone number.
        assertEquals("0", token.getPassword());
        EditText phone = start(LoginActivity.class).findViewById(R.id.tv_phone);
        assertEquals("13800000001", phone.getText().toString());
    }

    @Test
    public void failedLoginLogStillClosesTheProgress() {
        backend.route("/blade-operate/burypointlog/submit", req -> { throw new IllegalStateException("down"); });
        typeAndLogin("13800000001", "abc123");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
