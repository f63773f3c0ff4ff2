/*
 * Tests where the splash screen sends the app on start: the guide on first run; an apk download
 * when the backend reports a newer version; the main screen or the profile form when a stored
 * token is valid; a silent re-login when the token has expired; and the login screen, with the
 * phone filled in, otherwise. State passes between starts through SharedPreferencesHelp (the
 * "guide_2_0_beat" flag and the stored TokenBean) and through the backend's version and token
 * lifetime.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.AppTest;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;

import org.junit.Test;

import java.io.File;

public class SplashActivityTest extends AppTest {

    @Test
    public void firstStartChecksVersionThenShowsGuideThenLogin() {
        SplashActivity splash = start(SplashActivity.class);
        // With no guide key stored, the splash screen goes to the guide.
        assertEquals(GuideActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.in_viewpager);
        // The guide has three pages. Tapping next on the last one leads to login and stores false
        // under the guide key, so later starts skip the guide.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        click(guide, R.id.bt_next);
        assertEquals(LoginActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertEquals(false, SharedPreferencesHelp.get("guide_2_0_beat", true));
    }

    @Test
    public void newerVersionDownloadsTheApkAndAsksToInstallIt() {
        // A newer apkVersion makes the splash screen show the center dialog. Confirming downloads
        // yrpl_apk/siji.apk to external storage and opens the setting that allows installs from
        // unknown sources.
        backend.state().version.apkVersion = "2";
        SplashActivity splash = start(SplashActivity.class);
        waitUntil(() -> DialogUtil.getInstance().dialog_center != null && DialogUtil.getInstance().dialog_center.isShowing());
        DialogUtil.getInstance().dialog_center_layout.findViewById(R.id.sure).performClick();

        Intent install = nextStarted(splash);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, install.getAction());
        File apk = new File(Environment.getExternalStorageDirectory(), "yrpl_apk/siji.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void validTokenRoutesByProfile() throws Exception {
        // Marks the guide as seen so the splash screen goes on to check the stored token.
        SharedPreferencesHelp.put("guide_2_0_beat", false).commit();
        signIn("13800000001", "abc123");
        assertEquals(MainActivity.class.getName(), nextStarted(start(SplashActivity.class)).getComponent().getClassName());

        // Account 13800000002 goes to the profile form with flag "first" instead of the main
        // screen.
        signIn("13800000002", "abc123");
        Intent next = nextStarted(start(SplashActivity.class));
        assertEquals(LoginInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("first", next.getStringExtra("flag"));
    }

    @Test
    public void expiredTokenLogsInAgainKeepingThePassword() throws Exception {
        SharedPreferencesHelp.put("guide_2_0_beat", false).commit();
        // A lifetime of -1 makes the token from this sign-in already expired. Restoring one hour
        // lets the splash screen's re-login get a token that is still valid.
        backend.state().tokenLifetimeMs = -1;
        signIn("13800000001", "abc123");
        backend.state().tokenLifetimeMs = 3600_000;

        assertEquals(MainActivity.class.getName(), nextStarted(start(SplashActivity.class)).getComponent().getClassName());
        TokenBean token = SharedPreferencesHelp.getBean("tokenBean");
        // expiresIn is compared with the current milliseconds, so it holds an absolute time. The
        // stored password survives the refresh.
        assertTrue(token.getExpiresIn() > System.currentTimeMillis());
        assertEquals("abc123", token.getPassword());
    }

    @Test
    public void loggedOutStudentGoesToLoginWithThePhoneFilledIn() throws Exception {
        SharedPreferencesHelp.put("guide_2_0_beat", false).commit();
        signIn("13800000001", "abc123");
        TokenBean token = SharedPreferencesHelp.getBean("tokenBean");
        // With "0" stored as the token's password, the splash screen treats the student as logged
        // out, yet login still shows the saved phone.
        token.setPassword("0");
        SharedPreferencesHelp.putBean("tokenBean", token);
        assertEquals(LoginActivity.class.getName(), nextStarted(start(SplashActivity.class)).getComponent().getClassName());

        EditText phone = start(LoginActivity.class).findViewById(R.id.tv_phone);
        assertEquals("13800000001", phone.getText().toString());
    }

    @Test
    public void failedStartRequestsGoToLoginWithThePhoneFilledIn() throws Exception {
        SharedPreferencesHelp.put("guide_2_0_beat", false).commit();
        signIn("13800000001", "abc123");
        // Each of the three setups below makes a start request throw: getUser alone, then getUser
        // with a token issued already expired, then the token endpoint. Each one ends on the login
        // screen.
        backend.route("/blade-user/user/getUser", req -> { throw new IllegalStateException("down"); });
        assertEquals(LoginActivity.class.getName(), nextStarted(start(SplashActivity.class)).getComponent().getClassName());

        backend.state().tokenLifetimeMs = -1;
        signIn("13800000001", "abc123");
        assertEquals(LoginActivity.class.getName(), nextStarted(start(SplashActivity.class)).getComponent().getClassName());

        signIn("13800000001", "abc123");
        backend.route("/blade-auth/token", req -> { throw new IllegalStateException("down"); });
        assertEquals(LoginActivity.class.getName(), nextStarted(start(SplashActivity.class)).getComponent().getClassName());
        EditText phone = start(LoginActivity.class).findViewById(R.id.tv_phone);
        assertEquals("13800000001", phone.getText().toString());
    }
}
