package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.AppTest;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Helpers shared by the campus-services tests (leave, classes, one-card, feedback, about). */
public abstract class ServicesTest extends AppTest {

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Puts n new image files in the Pictures folder, where the GalleryFinal stand-in picks from. */
    protected static void pictures(int n) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            File f = new File(dir, "photo" + System.nanoTime() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(("image " + i).getBytes("UTF-8"));
            }
        }
    }

    /** Opens the photo dialog of a screen and picks from the album. */
    protected static void pickFromAlbum(android.app.Activity activity) {
        click(activity, R.id.add_photo);
        com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil.getInstance().dialog_bottom_layout
                .findViewById(R.id.album).performClick();
        waitUntil(() -> true);
    }

    /** The HTML the screen's web view was given. */
    protected static String page(android.app.Activity activity) {
        WebView webview = activity.findViewById(R.id.webview);
        waitUntil(() -> shadowOf(webview).getLastLoadData() != null);
        return shadowOf(webview).getLastLoadData().data;
    }

    /** The value of the hidden form field name in html. */
    protected static String field(String html, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("value=\"([^\"]*)\" id=\"" + name + "\"").matcher(html);
        return m.find() ? m.group(1) : null;
    }

    /** Rows of a backend table. */
    protected List<Map<String, Object>> rows(String table) {
        synchronized (backend.state()) {
            return new ArrayList<>(backend.state().table(table));
        }
    }

    /** Views of class cls under root, in layout order. */
    protected static <V extends View> List<V> find(View root, Class<V> cls) {
        List<V> found = new ArrayList<>();
        if (cls.isInstance(root)) {
            found.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return found;
    }
}
