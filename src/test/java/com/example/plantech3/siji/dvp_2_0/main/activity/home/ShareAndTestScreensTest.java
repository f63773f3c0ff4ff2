/*
 * Runs the share screen, the image-view screen and the test screen under Robolectric against the
 * test backend, and checks toasts, spans, the loaded URL and the rows the backend records. The
 * share tests sign in, build ShareWebViewActivity, finish its page load by hand and size the
 * WebView before pressing close, which saves a picture and opens the bottom sheet kept in
 * DialogUtil. The test-screen tests feed a location through AddScheduleTest.feedLocation, insert
 * an image span, send it, and check that closing the screen removes its location listeners.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.AppTest;
import com.example.plantech3.siji.dvp_2_0.main.test.TestActivity;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Jobs 7 and 8: sharing the day's page; ImageViewActivity and TestActivity. */
public class ShareAndTestScreensTest extends AppTest {

    @Test
    public void shareDayToWeChatQqAndWeibo() throws Exception {
        // Both sign-in steps run before the screen is built, so it starts with a logged-in
        // session.
        signIn("13800000001", "abc123");
        ScheduleTest.login(this, backend);
        ActivityController<ShareWebViewActivity> c = Robolectric.buildActivity(ShareWebViewActivity.class).setup();
        ShareWebViewActivity a = c.get();
        WebView web = a.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&&code=000001"));
        // Robolectric's WebView never loads a page, so onPageFinished is called by hand. The test
        // then polls for the close button's listener instead of assuming it is already set.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // The page's content would size the view the screen draws; Robolectric's WebView has none.
        web.setMinimumWidth(360);
        web.setMinimumHeight(640);
        View close = a.findViewById(R.id.close);
        waitUntil(close::hasOnClickListeners);
        close.performClick();
        // Pressing close must add exactly one analytics row, followed by a toast that begins with
        // the saved picture's location.
        waitUntil(() -> backend.state().table("burypointLog").size() == 1);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片保存在："));
        View sheet = DialogUtil.getInstance().dialog_bottom_layout;
        sheet.findViewById(R.id.wechat_share).performClick();
        // No WeChat client is installed under Robolectric, so this button only reports that in a
        // toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.qq_share).performClick();
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the Weibo wait cannot pass on the QQ success toast, which would otherwise still
        // be the latest.
        ShadowToast.reset();
        sheet.findViewById(R.id.weibo_share).performClick();
        // Glide loads the picture (under Java 17 Robolectric needs --add-opens java.base/java.io for
        // it), then the share goes out; the Weibo client answers through onNewIntent.
        waitUntil(() -> {
            // The intent is delivered on every poll, because the answer only counts once the share
            // has gone out, and that happens at some point after the picture loads.
            c.newIntent(new Intent());
            return "分享成功".equals(ShadowToast.getTextOfLatestToast());
        });
        // The analytics table grows from one row to four over the three share presses.
        waitUntil(() -> backend.state().table("burypointLog").size() == 4);
    }

    @Test
    public void imageViewAndTestScreensOpen() throws Exception {
        // ImageViewActivity only has to start and have a content view.
        assertTrue(start(ImageViewActivity.class).findViewById(android.R.id.content) != null);
        TestActivity t = start(TestActivity.class);
        TextView text = t.findViewById(R.id.text);
        // After a location is fed, only the prefix of the shown text is checked.
        AddScheduleTest.feedLocation(text, "");
        assertTrue(text.getText().toString().startsWith("40.0002"));
        EditText edit = t.findViewById(R.id.edit);
        edit.setText("hi");
        // The cursor goes to the end of "hi", so the icon is inserted after it.
        edit.setSelection(2);
        click(t, R.id.add);
        // Add puts the placeholder text at the cursor and covers it with one ImageSpan.
        assertEquals("hi[app_icon]", edit.getText().toString());
        assertEquals(1, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);
        // Send copies the styled text into the text view, and the single image span must survive
        // the copy.
        click(t, R.id.send);
        Spanned shown = (Spanned) ((TextView) t.findViewById(R.id.text)).getText();
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
    }

    @Test
    public void shareImageIsMadeWithoutAnalyticsAndAFailedSaveSaysSo() throws Exception {
        signIn("13800000001", "abc123");
        ScheduleTest.login(this, backend);
        // Every analytics submit throws on the backend. The picture must still be made even though
        // its analytics call fails.
        backend.route("/blade-operate/burypointlog/submit", req -> {
            throw new RuntimeException("down");
        });
        ShareWebViewActivity a = Robolectric.buildActivity(ShareWebViewActivity.class).setup().get();
        WebView web = a.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        web.setMinimumWidth(360);
        web.setMinimumHeight(640);
        View close = a.findViewById(R.id.close);
        waitUntil(close::hasOnClickListeners);
        // A file where the picture folder goes: the picture can't be written.
        assertTrue(new File(a.getFilesDir(), "yrpl_share").createNewFile());
        close.performClick();
        // Because the folder path is taken by a file, saving fails and the screen says so in a
        // toast.
        waitUntil(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed save, the most recently shown dialog is closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closedTestScreenStopsLocating() throws Exception {
        // The application's LocationManager is used, so its shadow lists the listeners the screen
        // registered.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ActivityController<TestActivity> c = Robolectric.buildActivity(TestActivity.class).setup();
        // Waits until TestActivity has actually asked for location updates.
        waitUntil(() -> !shadowOf(lm).getLocationUpdateListeners().isEmpty());
        // Closed before any fix or error came: at once nothing asks for the location any more.
        c.pause().stop().destroy();
        // Runs anything the teardown posted to the main looper before the listener list is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }
}
