package com.example.plantech3.siji.dvp_2_0;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.bean.LoginBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;
import com.example.plantech3.siji.dvp_2_0.common.util.GsonUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * Base of the app's tests: a fresh backend stand-in per test, reached through the proxy setting,
 * and helpers to drive screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // EventBus is one object for the whole run: no sticky event of an earlier test reaches this one.
        EventBus.getDefault().removeAllStickyEvents();
        // So is DialogUtil: no dialog an earlier test left showing stands for one of this test.
        Field dialogUtil = DialogUtil.class.getDeclaredField("dialogUtil");
        dialogUtil.setAccessible(true);
        dialogUtil.set(null, null);
        backend = Backend.start(0);
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(backend.port()));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    @After
    public void stopBackend() throws InterruptedException {
        // A reply still on its way would be handed to the next test's main looper: end the calls first.
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        calls.cancelAll();
        for (int i = 0; i < 500 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        backend.stop();
    }

    /**
     * Runs the main looper, its clock moving on as real time does, until the condition holds: replies
     * arrive from the backend and delayed steps run.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idleFor(10);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /** The next activity the screen started, waiting for it if a reply is still on its way. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as the given student through the backend, storing the token as LoginActivity does. */
    protected void signIn(String account, String password) throws Exception {
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://api.example/blade-auth/token")
                .post(new okhttp3.FormBody.Builder().add("account", account).add("password", password)
                        .add("type", "student").add("tenantCode", "000000").build()).build()).execute();
        LoginBean bean = GsonUtil.jsonStringToClassWithGson(response.body().string(), LoginBean.class);
        bean.getData().setPassword(password);
        SharedPreferencesHelp.putBean("tokenBean", bean.getData());
    }

    /** Signs in and caches the student's profile ("userInfo") as the main screen does. */
    protected void signInWithProfile(String account) throws Exception {
        signIn(account, "abc123");
        TokenBean token = SharedPreferencesHelp.getBean("tokenBean");
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://api.example/blade-user/user/getUser")
                .header("blade-auth", token.getTokenType() + " " + token.getAccessToken())
                .post(new okhttp3.FormBody.Builder().build()).build()).execute();
        SharedPreferencesHelp.putBean("userInfo", GsonUtil.jsonStringToClassWithGson(response.body().string(), OtherDetailBean.class));
    }

    /** Shows the QR code of text to the scan screen's camera view. */
    protected static void scan(Activity activity, String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ((ZXingView) activity.findViewById(R.id.zxingview)).decodeQRCode(b);
    }
}
