/*
 * Checks the about screen's update flow and its phone and email actions against the test backend.
 * The update test raises the backend's apk version, confirms the download dialog, and checks that
 * an apk file was written and that the unknown-sources settings screen opened. It then feeds back
 * results: only RESULT_OK, on the screen that did the download, leads to an install intent. The
 * second test checks that an equal version gives the newest-version toast.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;

import org.junit.Test;

import java.io.File;

public class AboutSiJiActivityTest extends ServicesTest {

    @Test
    public void newerVersionIsDownloadedAndInstalledCallAndCopyWork() {
        // The state is changed under its own lock, since the backend reads it while serving
        // requests.
        synchronized (backend.state()) {
            // "2" is newer than the shown V1.0, so the screen should offer an update.
            backend.state().version.apkVersion = "2";
        }
        AboutSiJiActivity about = start(AboutSiJiActivity.class);
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        // The marker becomes visible only once the version check has answered.
        waitUntil(() -> about.findViewById(R.id.view_version).getVisibility() == View.VISIBLE);
        click(about, R.id.version_rl);
        // Confirming the centred dialog starts the download.
        DialogUtil.getInstance().dialog_center_layout.findViewById(R.id.sure).performClick();
        Intent install = nextStarted(about);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, install.getAction());
        File apk = new File(Environment.getExternalStorageDirectory(), "yrpl_apk/siji.apk");
        assertTrue(apk.length() > 0);
        // The user comes back without allowing unknown sources: nothing is installed.
        org.robolectric.Shadows.shadowOf(about).receiveResult(install, android.app.Activity.RESULT_CANCELED, null);
        waitUntil(() -> true);
        // A cancelled result must not start anything.
        assertNull(org.robolectric.Shadows.shadowOf(about.getApplication()).peekNextStartedActivity());
        // An OK result starts an ACTION_VIEW intent with the apk mime type.
        org.robolectric.Shadows.shadowOf(about).receiveResult(install, android.app.Activity.RESULT_OK, null);
        Intent view = nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
        // A screen made anew (the process was recreated meanwhile) no longer knows the file.
        AboutSiJiActivity recreated = start(AboutSiJiActivity.class);
        // The fresh instance never downloaded, so request code 10086 with RESULT_OK starts
        // nothing.
        recreated.onActivityResult(10086, android.app.Activity.RESULT_OK, null);
        assertNull(org.robolectric.Shadows.shadowOf(about.getApplication()).peekNextStartedActivity());

        click(about, R.id.phone);
        assertEquals("tel:13000000000", nextStarted(about).getData().toString());
        // The email row copies the address to the clipboard and confirms this in a toast.
        click(about, R.id.email);
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("contact@campus-app.example", clip.getText().toString());
        assertEquals("邮箱已复制", toast());
    }

    @Test
    public void sameVersionSaysItIsTheNewest() {
        AboutSiJiActivity about = start(AboutSiJiActivity.class);
        // The click is retried inside the wait, because a click made before the version check
        // answers does not give the newest-version toast.
        waitUntil(() -> about.findViewById(R.id.view_version).getVisibility() == View.INVISIBLE && clickVersion(about));
        assertEquals("已经是最新版本了", toast());
    }

    /**
     * Clicks the version row and reports whether the newest-version toast followed.
     */
    private static boolean clickVersion(AboutSiJiActivity about) {
        click(about, R.id.version_rl);
        return "已经是最新版本了".equals(toast());
    }
}
