/*
 * Tests the activity and course detail screens: starting a team, signing in only inside the
 * geofence, face enrollment and checks for courses, the points that follow, and that a closed team
 * page leaves no fence running. Fixtures are rows added to backend tables, and location comes from
 * AddScheduleTest.walk. The static helpers here are shared with the other schedule tests.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.AppTest;
import com.example.plantech3.siji.dvp_2_0.common.util.GsonUtil;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.activity.MainActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.IntegrationActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.HomeListBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.RecordsBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import backend.Json;

/** Jobs 1 and 2 of the schedule: activity and course details, teams, sign-in inside the fence, its points. */
public class ScheduleTest extends AppTest {
    /**
     * Formats the startDate and endDate strings of seeded activity rows.
     */
    static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** GPS (WGS-84) fixes: at the fences' centre 39.9990,116.3100 (GCJ-02, as AMap gives it), and 5 km off. */
    static final double[] INSIDE = {39.99772, 116.30389};
    static final double[] OUTSIDE = {39.95, 116.31};

    /** Signs in as student A and stores userInfo as the splash does. */
    static void login(AppTest t, backend.Backend backend) throws Exception {
        // Precondition: signIn has stored tokenBean. Otherwise token is null and the header line
        // throws a NullPointerException.
        TokenBean token = (TokenBean) SharedPreferencesHelp.getBean("tokenBean");
        // Calls the profile endpoint directly with a synchronous OkHttp request carrying the app's
        // bearer header and an empty form body.
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://api.example/blade-user/user/getUser").header("blade-auth", "bearer " + token.getAccessToken())
                .post(new okhttp3.FormBody.Builder().build()).build()).execute();
        // The reply body is parsed into an OtherDetailBean and stored under "userInfo".
        SharedPreferencesHelp.putBean("userInfo", GsonUtil.jsonStringToClassWithGson(response.body().string(), OtherDetailBean.class));
    }

    /** The timeline as "HH:mm=title/title" per slot ("empty" for the empty card). */
    static String timeline(MainActivity main) {
        // Each adapter item is one HomeListBean slot. Slots are separated by spaces and records
        // within a slot by "/". Two courses at midnight give "00:00=数据结构/操作系统", and a record that
        // is neither course nor activity shows its flag, such as "empty".
        QuickAdapter<?> slots = (QuickAdapter<?>) ((ListView) main.findViewById(R.id.listview)).getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < slots.getCount(); i++) {
            HomeListBean slot = (HomeListBean) slots.getItem(i);
            sb.append(i == 0 ? "" : " ").append(slot.getTimes()).append("=");
            for (int j = 0; j < slot.getList().size(); j++) {
                RecordsBean r = slot.getList().get(j);
                sb.append(j == 0 ? "" : "/").append("course".equals(r.getFlag()) ? r.getKcmc()
                        : "activity".equals(r.getFlag()) ? r.getTitle() : r.getFlag());
            }
        }
        return sb.toString();
    }

    /** Picks the day on the calendar and waits until the timeline shows what it should (a regex). */
    static void showDay(MainActivity main, LocalDate day, String shows) {
        ((CalendarView) main.findViewById(R.id.calendarView)).scrollToCalendar(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        // matches takes a regex, so "..:00=empty" accepts an empty day at any hour.
        waitUntil(() -> timeline(main).matches(shows));
    }

    /** Card j of timeline slot i, as the timeline builds it. */
    static View card(MainActivity main, int i, int j) {
        ListView list = main.findViewById(R.id.listview);
        // Builds slot i's row, then card j from its child list. The views are fresh on each call,
        // so they reflect the current state.
        ListView slot = list.getAdapter().getView(i, null, list).findViewById(R.id.child_listview);
        return slot.getAdapter().getView(j, null, slot);
    }

    /** Reports GPS fixes at the place until a tap on the sign-in button shows no toast: the fence let it through. */
    private static void tapInside(ScheduleActivity s) {
        AddScheduleTest.walk(INSIDE, () -> {
            // The reset before each tap makes shownToastCount count only that tap's toasts.
            ShadowToast.reset();
            click(s, R.id.next_submit);
            return ShadowToast.shownToastCount() == 0;
        });
    }

    /**
     * A 16 by 16 image, white where (x + y) % stripes is 0 and dark gray elsewhere. Stripes of 3
     * and 2 give two different images for the enrolled and the other face.
     */
    private static Bitmap face(int stripes) {
        Bitmap face = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                face.setPixel(x, y, (x + y) % stripes == 0 ? Color.WHITE : Color.DKGRAY);
            }
        }
        return face;
    }

    private static String points(IntegrationActivity screen, int task) {
        return ((TextView) screen.findViewById(task)).getText().toString();
    }

    /**
     * Start and end are minutes from now, so a negative start means the activity is already under
     * way. The row sits at the fence centre and belongs to user 2.
     */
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
        // The id is passed as a String extra.
        intent.putExtra("title", title).putExtra("id", "" + id);
        return start(ScheduleActivity.class, intent);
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
        // With no target number the taps are refused with this toast. Only after "4" is entered
        // does the third tap save and finish.
        assertEquals("请填写目标人数", ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.person_num)).setText("4");
        click(s, R.id.next_submit);
        waitUntil(s::isFinishing);
        Map<String, Object> order = backend.state().find("actOrder", "actId", id);
        // targetNum is stored as the string "4", and the creator is user 1, the account signed in.
        assertEquals("4", order.get("targetNum"));
        assertEquals(1L, order.get("createUser"));
    }

    @Test
    public void teamSignInOnlyInsideFenceGivesItsPoints() throws Exception {
        signIn("13800000001", "abc123");
        login(this, backend);
        long id = activity(-30, 60);
        // Team 900 has target 2 and user 1 as its only member, and the screen shows the target in
        // person_num1.
        backend.state().table("actOrder").add(Json.obj("id", 900L, "actId", id, "actName", "夜跑", "targetNum", "2", "createUser", 1L));
        backend.state().table("actUser").add(Json.obj("id", 901L, "orderId", 900L, "userId", 1L));
        ScheduleActivity s = open("组队", id);
        waitUntil(() -> ((TextView) s.findViewById(R.id.person_num1)).getText().toString().equals("2"));
        // Each poll taps sign-in from outside, and the loop ends once the out-of-range toast
        // appears.
        AddScheduleTest.walk(OUTSIDE, () -> {
            click(s, R.id.next_submit);
            return "你还不在签到范围内".equals(ShadowToast.getTextOfLatestToast());
        });
        tapInside(s);
        waitUntil(() -> ((TextView) s.findViewById(R.id.status)).getText().toString().equals("状态：完成"));
        IntegrationActivity points = start(IntegrationActivity.class);
        waitUntil(() -> points(points, R.id.go_complete9).equals("已完成") && points(points, R.id.integration_count).length() > 0);
        assertEquals("我的积分：35", points(points, R.id.integration_count));
    }

    @Test
    public void courseSignInFromItsCardNeedsFenceThenTheEnrolledFace() throws Exception {
        signIn("13800000001", "abc123");
        login(this, backend);
        // Course 501 and a second course at the same place fall today, both with sign-in open.
        LocalDate today = LocalDate.now();
        Map<String, Object> c = backend.state().find("course", "id", 501);
        c.put("startDate", today.toString());
        c.put("skz", "1");
        // zjsk gets "星期" plus today's weekday character. getDayOfWeek runs from 1 for Monday to 7
        // for Sunday, so Wednesday gives index 2.
        c.put("zjsk", "星期" + "一二三四五六日".charAt(today.getDayOfWeek().getValue() - 1));
        // Copies course 501's row so the second course shares its day, time and place. Only the id
        // and name differ.
        Map<String, Object> second = new java.util.LinkedHashMap<>(c);
        second.put("id", 502L);
        second.put("kcmc", "操作系统");
        backend.state().table("course").add(second);
        // Gives course 502 a sign-in place at the fence centre.
        backend.state().table("signrelevancy").add(Json.obj("id", 602L, "courseId", 502L, "latitude", "39.9990",
                "longitude", "116.3100", "teachPhone", "13900000001"));
        MainActivity main = start(MainActivity.class);
        // Both courses fall in one 00:00 slot, listed in the order they were added.
        waitUntil(() -> timeline(main).equals("00:00=数据结构/操作系统"));
        assertEquals("待签到", ((TextView) card(main, 0, 0).findViewById(R.id.course_status)).getText().toString());
        card(main, 0, 0).findViewById(R.id.course_ll).performClick();
        ScheduleActivity s = start(ScheduleActivity.class, nextStarted(main));
        waitUntil(() -> ((TextView) s.findViewById(R.id.status)).getText().toString().equals("状态：开始"));
        // The sign-in details arrive after the course's: until then a tap says sign-in hasn't begun.
        AddScheduleTest.walk(OUTSIDE, () -> {
            click(s, R.id.next_submit);
            return "你不在签到范围".equals(ShadowToast.getTextOfLatestToast());
        });
        tapInside(s);
        // No face on the server yet: enroll it, then the check passes with the same face.
        assertEquals(FaceRegistActivity.class.getName(), nextStarted(s).getComponent().getClassName());
        FaceRegistActivity regist = start(FaceRegistActivity.class);
        ((face.FaceView) regist.findViewById(R.id.face_view)).onFrame(face(3));
        assertEquals(FaceDetectActivity.class.getName(), nextStarted(regist).getComponent().getClassName());
        FaceDetectActivity detect = start(FaceDetectActivity.class);
        ((face.FaceView) detect.findViewById(R.id.face_view)).onFrame(face(3));
        waitUntil(() -> ((TextView) s.findViewById(R.id.status)).getText().toString().equals("状态：完成"));
        assertTrue(detect.isFinishing());

        // The next sign-in goes to the check, which refuses another face.
        card(main, 0, 1).findViewById(R.id.course_ll).performClick();
        ScheduleActivity next = start(ScheduleActivity.class, nextStarted(main));
        waitUntil(() -> ((TextView) next.findViewById(R.id.name)).getText().toString().equals("名称：操作系统"));
        tapInside(next);
        assertEquals(FaceDetectActivity.class.getName(), nextStarted(next).getComponent().getClassName());
        FaceDetectActivity check = start(FaceDetectActivity.class);
        ((face.FaceView) check.findViewById(R.id.face_view)).onFrame(face(2));
        assertEquals("人脸识别失败，请重试", ShadowToast.getTextOfLatestToast());
        ((face.FaceView) check.findViewById(R.id.face_view)).onFrame(face(3));
        waitUntil(() -> ((TextView) next.findViewById(R.id.status)).getText().toString().equals("状态：完成"));
        // Course sign-in points come once a day.
        IntegrationActivity points = start(IntegrationActivity.class);
        waitUntil(() -> points(points, R.id.go_complete5).equals("已完成") && points(points, R.id.integration_count).length() > 0);
        assertEquals("我的积分：35", points(points, R.id.integration_count));
    }

    @Test
    public void closedTeamPageLeavesNoFenceBehind() throws Exception {
        signIn("13800000001", "abc123");
        login(this, backend);
        long id = activity(-30, 60);
        backend.state().table("actOrder").add(Json.obj("id", 900L, "actId", id, "actName", "夜跑", "targetNum", "2", "createUser", 1L));
        backend.state().table("actUser").add(Json.obj("id", 901L, "orderId", 900L, "userId", 1L));
        // Each fence event as its name and event (1 in, 2 out).
        java.util.List<String> events = new java.util.ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On leaving, the run's fence records "夜跑2".
                events.add(intent.getStringExtra("customId") + intent.getIntExtra("event", 0));
            }
        }, new IntentFilter("com.location.apis.geofencedemo.broadcast"));
        // The team page signs in, which makes its fence again.
        ActivityController<ScheduleActivity> team = Robolectric.buildActivity(ScheduleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class).putExtra("title", "组队").putExtra("id", "" + id)).setup();
        waitUntil(() -> ((TextView) team.get().findViewById(R.id.person_num1)).getText().toString().equals("2"));
        tapInside(team.get());
        waitUntil(() -> ((TextView) team.get().findViewById(R.id.status)).getText().toString().equals("状态：完成"));
        // Walking outside until the exit event arrives shows the fence is active before the page
        // closes.
        AddScheduleTest.walk(OUTSIDE, () -> events.contains("夜跑2"));
        team.pause().stop().destroy();
        events.clear();
        // After destroy, four seconds of fixes back inside must produce no fence event at all.
        long until = System.currentTimeMillis() + 4000;
        AddScheduleTest.walk(INSIDE, () -> System.currentTimeMillis() > until);
        assertEquals("[]", events.toString());
    }
}
