package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.AppTest;
import com.example.plantech3.siji.dvp_2_0.common.util.GsonUtil;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import backend.Json;

/** Jobs 1 and 2 of the schedule: activity and course details, teams, sign-in inside the fence. */
public class ScheduleTest extends AppTest {
    static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Signs in as student A and stores userInfo as the splash does. */
    static void login(AppTest t, backend.Backend backend) throws Exception {
        TokenBean token = (TokenBean) SharedPreferencesHelp.getBean("tokenBean");
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://api.example/blade-user/user/getUser").header("blade-auth", "bearer " + token.getAccessToken())
                .post(new okhttp3.FormBody.Builder().build()).build()).execute();
        SharedPreferencesHelp.putBean("userInfo", GsonUtil.jsonStringToClassWithGson(response.body().string(), OtherDetailBean.class));
    }

    private long activity(int startMinutes, int endMinutes) {
        long id = backend.state().nextId();
        backend.state().table("activity").add(Json.obj("id", id, "title", "夜跑", "adress", "操场",
                "startDate", F.format(LocalDateTime.now().plusMinutes(startMinutes)),
                "endDate", F.format(LocalDateTime.now().plusMinutes(endMinutes)), "category", "181",
                "latitude", "39.9990", "longitude", "116.3100", "createUser", 2L));
        return id;
    }

    private ScheduleActivity open(String title, long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class);
        intent.putExtra("title", title).putExtra("id", "" + id);
        return start(ScheduleActivity.class, intent);
    }

    private static void fence(int event) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.location.apis.geofencedemo.broadcast")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("event", event));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void activityDetailStartsTeamWithTargetNumber() throws Exception {
        signIn("13800000001", "abc123");
        login(this, backend);
        long id = activity(60, 120);
        ScheduleActivity s = open("日程详情", id);
        TextView name = s.findViewById(R.id.name);
        waitUntil(() -> name.getText().toString().equals("名称：夜跑"));
        assertEquals("地点：操场", ((TextView) s.findViewById(R.id.address)).getText().toString());
        assertEquals("状态：未开始", ((TextView) s.findViewById(R.id.status)).getText().toString());
        click(s, R.id.next_submit);
        click(s, R.id.next_submit);
        assertEquals("请填写目标人数", ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.person_num)).setText("4");
        click(s, R.id.next_submit);
        waitUntil(s::isFinishing);
        Map<String, Object> order = backend.state().find("actOrder", "actId", id);
        assertEquals("4", order.get("targetNum"));
        assertEquals(1L, order.get("createUser"));
    }

    @Test
    public void teamSignInOnlyInsideFence() throws Exception {
        signIn("13800000001", "abc123");
        login(this, backend);
        long id = activity(-30, 60);
        backend.state().table("actOrder").add(Json.obj("id", 900L, "actId", id, "actName", "夜跑", "targetNum", "2", "createUser", 1L));
        backend.state().table("actUser").add(Json.obj("id", 901L, "orderId", 900L, "userId", 1L));
        ScheduleActivity s = open("组队", id);
        waitUntil(() -> ((TextView) s.findViewById(R.id.person_num1)).getText().toString().equals("2"));
        fence(2);
        click(s, R.id.next_submit);
        assertEquals("你还不在签到范围内", ShadowToast.getTextOfLatestToast());
        fence(1);
        click(s, R.id.next_submit);
        waitUntil(() -> ((TextView) s.findViewById(R.id.status)).getText().toString().equals("状态：完成"));
        assertEquals(1, backend.state().table("activitySign").size());
    }

    @Test
    public void courseSignInNeedsFenceThenFace() throws Exception {
        signIn("13800000001", "abc123");
        login(this, backend);
        ScheduleActivity s = open("课程详情", 501);
        waitUntil(() -> ((TextView) s.findViewById(R.id.status)).getText().toString().equals("状态：开始"));
        fence(2);
        // The sign-in details arrive after the course's: until then a tap says sign-in hasn't begun.
        waitUntil(() -> {
            click(s, R.id.next_submit);
            return "你不在签到范围".equals(ShadowToast.getTextOfLatestToast());
        });
        fence(1);
        click(s, R.id.next_submit);
        // No face on the server yet: enroll it, then the check passes with the same face.
        assertEquals(FaceRegistActivity.class.getName(), nextStarted(s).getComponent().getClassName());
        Bitmap face = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                face.setPixel(x, y, (x + y) % 3 == 0 ? Color.WHITE : Color.DKGRAY);
            }
        }
        FaceRegistActivity regist = start(FaceRegistActivity.class);
        ((face.FaceView) regist.findViewById(R.id.face_view)).onFrame(face);
        assertEquals(FaceDetectActivity.class.getName(), nextStarted(regist).getComponent().getClassName());
        FaceDetectActivity detect = start(FaceDetectActivity.class);
        ((face.FaceView) detect.findViewById(R.id.face_view)).onFrame(face);
        waitUntil(() -> ((TextView) s.findViewById(R.id.status)).getText().toString().equals("状态：完成"));
        List<Map<String, Object>> signs = backend.state().table("courseSign");
        assertEquals(501L, signs.get(0).get("courseId"));
        assertTrue(detect.isFinishing());
    }
}
