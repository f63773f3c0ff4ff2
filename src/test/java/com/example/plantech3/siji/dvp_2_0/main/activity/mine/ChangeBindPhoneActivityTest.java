/*
 * Drives the phone rebinding flow against the backend. The screen is reached from
 * ChangePhoneActivity's button. A wrong password must only toast, and the right one must reveal
 * the phone row and relabel the right-hand button. The new number then gets a code, which is read
 * back from the backend and typed in, and submitting must open LoginActivity. The last checks read
 * the backend's users, the stored token bean and the login screen's phone field, so the rebinding
 * must reach both the server and local preferences.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.activity.AccountAppTest;
import com.example.plantech3.siji.dvp_2_0.main.activity.LoginActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;

import org.junit.Test;

public class ChangeBindPhoneActivityTest extends AccountAppTest {

    @Test
    public void passwordThenNewPhoneWithItsCodeRebindsAndLogsOutToLoginWithTheNewPhone() throws Exception {
        signIn("13800000001", "abc123");
        ChangePhoneActivity menu = start(ChangePhoneActivity.class);
        click(menu, R.id.change_bind_phone);
        // The screen is started from the exact intent the menu fired, so any extras the menu adds
        // reach it.
        ChangeBindPhoneActivity screen = start(ChangeBindPhoneActivity.class, nextStarted(menu));
        waitUntilLoaded();
        type(screen, R.id.password, "abc000");
        click(screen, R.id.right_tv);
        waitForToast("密码错误");
        type(screen, R.id.password, "abc123");
        click(screen, R.id.right_tv);
        waitUntil(() -> screen.findViewById(R.id.phone_ll).getVisibility() == View.VISIBLE);
        assertEquals("完成", text(screen, R.id.right_tv));

        type(screen, R.id.phone, "13900000009");
        click(screen, R.id.get_verification);
        // The code appears on the backend only after the request is handled, so the test polls for
        // it rather than reading it at once.
        waitUntil(() -> backend.lastCode("13900000009") != null);
        type(screen, R.id.verification_code, backend.lastCode("13900000009"));
        click(screen, R.id.right_tv);
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        // The old account must be gone while user id 1 now answers to the new number: the same
        // user is renamed, not recreated.
        assertNull(backend.state().userByAccount("13800000001"));
        assertEquals(1, backend.state().userByAccount("13900000009").id);
        TokenBean token = (TokenBean) SharedPreferencesHelp.getBean("tokenBean");
        assertEquals("0", token.getPassword());
        LoginActivity login = start(LoginActivity.class);
        assertEquals("13900000009", text(login, R.id.tv_phone));
    }
}
