/*
 * Tests the profile screen against the test backend, checking both what the screen shows and what
 * the backend stores. openMineInfo signs in, starts the screen and returns once the first load has
 * landed. tapInBottomDialog clicks inside the shared bottom dialog and runs the main looper, so
 * the click's effects are applied before the test asserts. Screens opened from here are started
 * with the Intent this screen fired, so their extras are the ones under test. Saved values are
 * read only after the screen is finishing, when the save request has completed.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.androidlongs.androidpoptimeandoptionlibrary.lib.WheelView;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.main.activity.AccountAppTest;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;
import backend.Json;
import backend.State;

public class MineInfoActivityTest extends AccountAppTest {

    /**
     * Signs in and starts the screen, then waits for the grid to become VISIBLE. Callers treat
     * that as the sign that the first load has arrived.
     */
    private MineInfoActivity openMineInfo() throws Exception {
        signIn("13800000001", "abc123");
        MineInfoActivity screen = start(MineInfoActivity.class);
        waitUntil(() -> screen.findViewById(R.id.gridview).getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * idle() runs the tasks the click posted to the main looper. Without it, the dialog's result
     * may not yet be on screen when the caller asserts.
     */
    private static void tapInBottomDialog(int id) {
        DialogUtil.getInstance().dialog_bottom_layout.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void labelsChosenOnSecretLabelShowOnMineInfo() throws Exception {
        MineInfoActivity screen = openMineInfo();
        // Before any change, the two label slots show the first two labels stored on the user's
        // card.
        assertEquals("学霸", text(screen, R.id.label1));
        assertEquals("摄影", text(screen, R.id.label2));
        click(screen, R.id.label_rl);
        Intent intent = nextStarted(screen);
        assertEquals("mine", intent.getStringExtra("flag"));

        // The label screen is started with the Intent checked just above, so it sees the same
        // "flag" extra.
        SecretLabelActivity labels = start(SecretLabelActivity.class, intent);
        GridView grid = labels.findViewById(R.id.gridview);
        waitUntilLoaded();
        tapRow(grid, 0);
        tapRow(grid, 6);
        tapRow(grid, 8);
        click(labels, R.id.right_tv);
        waitUntil(labels::isFinishing);
        // The grid on the profile screen turning GONE marks that the screen has reloaded after the
        // labels were saved.
        waitUntil(() -> screen.findViewById(R.id.gridview).getVisibility() == View.GONE);
        assertEquals("摄影", text(screen, R.id.label1));
        assertEquals("读书", text(screen, R.id.label2));
        // String.valueOf gives the list's "[a, b]" form, so this also fixes the order in which the
        // labels are stored.
        assertEquals("[摄影, 读书]", String.valueOf(backend.state().find("dcrad", "createUser", 1).get("typeList")));
    }

    @Test
    public void editedProfileAndPickedAvatarAreSaved() throws Exception {
        // A real PNG is placed in the public Pictures folder for the album picker to find. Its
        // bytes are compared at the end with what the backend serves.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "me.png");
        Files.copy(Paths.get("src/main/res/mipmap-xhdpi/head_woman.png"), photo.toPath());
        MineInfoActivity screen = openMineInfo();
        assertEquals("张小明", text(screen, R.id.username));
        assertEquals("好好学习", text(screen, R.id.signature));
        assertEquals("汉子", text(screen, R.id.sex));
        assertEquals("北京大学", text(screen, R.id.college));
        assertEquals("软件工程", text(screen, R.id.profession));

        type(screen, R.id.username, "张大明");
        type(screen, R.id.signature, "天天向上");
        type(screen, R.id.wechat, "zdm_wx");
        // Clearing QQ checks that an empty field is saved as "" and not dropped (see the qq
        // assertion below).
        type(screen, R.id.qq, "");
        click(screen, R.id.sex);
        // Row 1 of the sex list shows the second option on screen and is stored as sex code 2.
        tapRow((ListView) DialogUtil.getInstance().dialog_bottom_layout.findViewById(R.id.sex), 1);
        tapInBottomDialog(R.id.sure);
        assertEquals("妹子", text(screen, R.id.sex));
        click(screen, R.id.birthday);
        View confirm = latestDialog().findViewById(android.R.id.button1);
        // The wheels sit in the second child of the confirm button's grandparent. The index
        // assumes the year wheel starts at the current year minus 25: in 2025 that is 2000, so
        // item 3 is 2003.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) confirm.getParent().getParent()).getChildAt(1);
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(2003 - (Calendar.getInstance().get(Calendar.YEAR) - 25));
        // Only the year wheel is moved, so month and day in the expected text are what the other
        // wheels already show.
        confirm.performClick();
        assertEquals("2003-05-20", text(screen, R.id.birthday));
        click(screen, R.id.college);
        BelongsCollegeActivity colleges = start(BelongsCollegeActivity.class, nextStarted(screen));
        // Picking row 0 sets the college text here and later saves college id 34.
        tapRow((ListView) colleges.findViewById(R.id.listview), 0);
        assertEquals("安徽大学", text(screen, R.id.college));
        click(screen, R.id.head_photo);
        tapInBottomDialog(R.id.album);

        // Saving finishes the screen, so the test waits for finishing before reading the user
        // record.
        click(screen, R.id.right_tv);
        waitUntil(screen::isFinishing);
        State.User user = backend.state().userByAccount("13800000001");
        assertEquals("张大明", user.name);
        assertEquals("天天向上", user.personalSignature);
        assertEquals(2, user.sex);
        assertEquals("2003-05-20", user.birthday);
        assertEquals(34, user.xxId);
        assertEquals("zdm_wx", user.wechat);
        assertEquals("", user.qq);
        // Downloads the saved avatar URL over HTTP. Matching bytes show the picked file was
        // uploaded unchanged.
        byte[] served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(user.headUrl).build())
                .execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), served);
        // The card row is updated as well. Its sex is stored as the Long 2L.
        Map<String, Object> card = backend.state().find("dcrad", "createUser", 1);
        assertEquals("zdm_wx", card.get("wechat"));
        assertEquals(2L, card.get("sex"));
    }

    @Test
    public void withoutASecretCardLabelsHideAndTheProfileIsSaved() throws Exception {
        AtomicBoolean noCard = new AtomicBoolean();
        // The secret request (no size) finds no card; the label request finds one until noCard is set.
        backend.route("/blade-trends/dcrad/list", r -> Backend.ok(Json.obj("total", 0, "records",
                r.param("size") == null || noCard.get() ? List.of()
                        : List.of(Json.obj("id", 1, "typeList", List.of("学霸", "摄影"))))));
        signIn("13800000001", "abc123");
        MineInfoActivity screen = start(MineInfoActivity.class);
        // label2 becoming visible shows the label request found the card's two labels.
        waitUntil(() -> screen.findViewById(R.id.label2).getVisibility() == View.VISIBLE);
        noCard.set(true);
        // The "refresh_label" event on the default EventBus makes the screen reload its labels.
        // noCard is already set, so the reload gets no records and both labels hide.
        EventBus.getDefault().post("refresh_label");
        waitUntil(() -> screen.findViewById(R.id.label1).getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.findViewById(R.id.label2).getVisibility());

        // Saving must still work when there is no card.
        type(screen, R.id.wechat, "new_wx");
        click(screen, R.id.right_tv);
        waitUntil(screen::isFinishing);
        assertEquals("new_wx", backend.state().userByAccount("13800000001").wechat);
    }
}
