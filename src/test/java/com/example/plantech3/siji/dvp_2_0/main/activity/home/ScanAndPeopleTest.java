/*
 * Tests course import, teaming up from timeline cards, QR scanning and the failure paths of
 * several screens. Fixtures are rows added to backend tables or single routes replaced through
 * backend.route, and results are read back from backend state or the screens. The helpers sign in
 * as a given account and reuse ScheduleTest's login, timeline and card readers. Signing in again
 * switches the user for the screens started after it.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.AppTest;
import com.example.plantech3.siji.dvp_2_0.main.activity.MainActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.MessageActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.OneCardScanActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.ScanAddClassActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Json;

/** Jobs 4 (import), 5 and 6: importing courses, teaming up from the timeline, scanning QR codes. */
public class ScanAndPeopleTest extends AppTest {

    @Test
    public void qrScanBranchesByText() throws Exception {
        // scan delivers the decoded text. Text without claszId is only toasted, while JSON with
        // claszId opens ScanAddClassActivity.
        QrScanActivity plain = start(QrScanActivity.class);
        scan(plain, "hello");
        waitUntil(() -> "hello".equals(ShadowToast.getTextOfLatestToast()));
        scan(plain, "{\"claszId\":2002}");
        Intent next = nextStarted(plain);
        assertEquals(ScanAddClassActivity.class.getName(), next.getComponent().getClassName());
        QrScanActivity card = start(QrScanActivity.class, new Intent(RuntimeEnvironment.getApplication(), QrScanActivity.class)
                .putExtra("flag", "oneCard"));
        // With the flag "oneCard", the scanned text leads to the one-card screen instead.
        scan(card, "card-123");
        assertEquals(OneCardScanActivity.class.getName(), nextStarted(card).getComponent().getClassName());
    }

    @Test
    public void classCodeJoinsClass() throws Exception {
        signIn("13800000001", "abc123");
        ScanAddClassActivity a = start(ScanAddClassActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ScanAddClassActivity.class).putExtra("result", "{\"claszId\":2002}"));
        waitUntil(a::isFinishing);
        // Joining adds a classMembers row for class 2002 whose relevanceId is 1, the user id of
        // the account signed in.
        Map<String, Object> row = backend.state().find("classMembers", "claszId", 2002);
        assertEquals(1L, row.get("relevanceId"));
    }

    /** Signs in as the student and opens the main screen's timeline. */
    private MainActivity home(String account) throws Exception {
        signIn(account, "abc123");
        ScheduleTest.login(this, backend);
        return start(MainActivity.class);
    }

    /** On the first timeline card: opens its people, taps person i of the lower list ("textview2" names it). */
    private static OtherDetailActivity person(MainActivity main, String list, int i) {
        // Waits until the timeline holds exactly one slot, at 20:00, with the run.
        waitUntil(() -> ScheduleTest.timeline(main).equals("20:00=夜跑"));
        // up opens the card's people section. The card is fetched again afterwards because card
        // builds a new view on each call.
        ScheduleTest.card(main, 0, 0).findViewById(R.id.up).performClick();
        View card = ScheduleTest.card(main, 0, 0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.activity_person_ll).getVisibility());
        assertEquals(list, ((TextView) card.findViewById(R.id.textview2)).getText().toString());
        GridView people = card.findViewById(R.id.gridview2);
        // A tap on head_photo in the lower grid opens that person's page, which is then started
        // from the Intent.
        people.getAdapter().getView(i, null, people).findViewById(R.id.head_photo).performClick();
        return start(OtherDetailActivity.class, nextStarted(main));
    }

    /** The student's message centre, team tab: opens the one message, which must be title, and accepts. */
    private void acceptInMessageCentre(String account, String title) throws Exception {
        signIn(account, "abc123");
        MessageActivity messages = start(MessageActivity.class);
        click(messages, R.id.receive);
        ListView list = messages.findViewById(R.id.listview);
        // Opens the team tab and waits for exactly one message; any other count never satisfies
        // the wait.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(title, ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The row built above is passed as the clicked view for position 0.
        list.performItemClick(row, 0, 0);
        TeamDetailActivity team = start(TeamDetailActivity.class, nextStarted(messages));
        waitUntil(() -> ((TextView) team.findViewById(R.id.team_name)).getText().toString().equals("发起人：李小红"));
        click(team, R.id.accept);
        waitUntil(team::isFinishing);
    }

    @Test
    public void otherStudentPageInvitesToTeam() throws Exception {
        // Students A, B and C each have tonight's run; C started a team on it.
        String today = java.time.LocalDate.now().toString();
        // The runs get ids 811 to 813 for users 1 to 3, so C's run is 813, which team 900 points
        // to.
        for (long user = 1; user <= 3; user++) {
            backend.state().table("activity").add(Json.obj("id", 810L + user, "createUser", user, "title", "夜跑",
                    "adress", "操场", "startDate", today + " 20:00:00", "endDate", today + " 21:00:00", "categoryPid", 18L));
        }
        backend.state().table("actOrder").add(Json.obj("id", 900L, "actId", 813L, "actName", "夜跑", "targetNum", "3", "createUser", 3L));
        // C is the team's only member at the start, against a target of 3.
        backend.state().table("actUser").add(Json.obj("id", 901L, "orderId", 900L, "userId", 3L));

        // A sees C's team on the card and applies; C accepts in the message centre.
        OtherDetailActivity c = person(home("13800000001"), "已发起的组队", 0);
        waitUntil(() -> ((TextView) c.findViewById(R.id.name)).getText().toString().equals("李小红"));
        click(c, R.id.call_team);
        waitUntil(c::isFinishing);
        acceptInMessageCentre("13800000003", "张小明申请加入你的夜跑组队");

        // C's card lists the team (C, A) and, to invite, B; B accepts in the message centre.
        MainActivity main = home("13800000003");
        OtherDetailActivity b = person(main, "与你活动相同的人", 0);
        GridView members = ScheduleTest.card(main, 0, 0).findViewById(R.id.gridview1);
        // After C accepts A, the team grid holds the two of them.
        assertEquals(2, members.getAdapter().getCount());
        click(b, R.id.call_team);
        waitUntil(b::isFinishing);
        acceptInMessageCentre("13800000002", "李小红邀请你加入夜跑组队");
        MainActivity bHome = home("13800000002");
        // B's card shows three members once B has accepted. The originator line names the starter
        // of the team.
        waitUntil(() -> ScheduleTest.timeline(bHome).equals("20:00=夜跑")
                && ((GridView) ScheduleTest.card(bHome, 0, 0).findViewById(R.id.gridview1)).getAdapter().getCount() == 3);
        assertEquals("发起人：李小红", ((TextView) ScheduleTest.card(bHome, 0, 0).findViewById(R.id.originator)).getText().toString());
    }

    @Test
    public void importCoursesFromSchoolShowsThemOnTheirDays() throws Exception {
        MainActivity main = home("13800000001");
        backend.state().users.get(0).xh = "";
        click(main, R.id.add_course);
        SelectAddCourseActivity select = start(SelectAddCourseActivity.class, nextStarted(main));
        click(select, R.id.leading_in);
        LeadingInCourseActivity a = start(LeadingInCourseActivity.class, nextStarted(select));
        EditText id = a.findViewById(R.id.student_id);
        TextView college = a.findViewById(R.id.college);
        // The college text arrives with the profile, and completing before it arrives is refused,
        // as the next test shows.
        waitUntil(() -> "北京大学".equals(college.getText().toString()));
        id.setText("2019001");
        click(a, R.id.complete);
        waitUntil(a::isFinishing);
        // The school's term starts on Tuesday 2026-09-01: nothing on the Monday of its first week.
        ScheduleTest.showDay(main, java.time.LocalDate.of(2026, 9, 2), "10:00=大学英语");
        // 31 August is the Monday of week 1 and 21 September is the Monday three weeks later.
        ScheduleTest.showDay(main, java.time.LocalDate.of(2026, 8, 31), "..:00=empty");
        ScheduleTest.showDay(main, java.time.LocalDate.of(2026, 9, 21), "08:00=高等数学");
    }

    @Test
    public void importTappedWithoutTheProfileClosesTheProgress() throws Exception {
        signIn("13800000001", "abc123");
        // A throwing route makes the profile request fail, so the form never gets its data.
        backend.route("/blade-user/user/getUser", req -> {
            throw new RuntimeException("down");
        });
        LeadingInCourseActivity a = start(LeadingInCourseActivity.class);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) a.findViewById(R.id.student_id)).setText("2019001");
        click(a, R.id.complete);
        // Completing without the profile shows the not-yet-loaded toast and must leave no progress
        // dialog showing.
        assertEquals("数据还没有获取到呢!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedNoticeRefreshStopsTheSpinner() throws Exception {
        signIn("13800000001", "abc123");
        HomeMessageActivity a = start(HomeMessageActivity.class);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The first refresh fails with a 500 and the server's message. The second fails in
        // transport and shows the network toast. After each, the spinner must have stopped.
        backend.route("/blade-desk/app/message/findByReceiver", req -> Backend.fail(500, "通知读取失败"));
        refresh.autoRefresh();
        waitUntil(() -> "通知读取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refresh.isRefreshing());
        backend.route("/blade-desk/app/message/findByReceiver", req -> {
            throw new RuntimeException("down");
        });
        refresh.autoRefresh();
        waitUntil(() -> "网络开小差了...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refresh.isRefreshing());
    }

    /** Opens student id's page from a team card, as the timeline does. */
    private static OtherDetailActivity page(String id) {
        return start(OtherDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OtherDetailActivity.class)
                .putExtra("flag", "与他/她联系").putExtra("id", id));
    }

    @Test
    public void pageOfAStudentWithoutACardFinishesItsLabels() throws Exception {
        signInWithProfile("13800000001");
        // Student B (2) has no card yet; A (1) has one.
        backend.route("/blade-trends/dcrad/list", req -> "2".equals(req.param("createUser", "1"))
                ? Backend.ok(Json.obj("records", List.of(), "total", 0))
                : Backend.ok(Json.obj("records", List.of(Json.obj("typeList", List.of("篮球", "摄影"))), "total", 1)));
        OtherDetailActivity b = page("2");
        GridView labels = b.findViewById(R.id.gridview);
        // The label grid becomes visible even with no entries, and the same-label row stays
        // INVISIBLE.
        waitUntil(() -> labels.getVisibility() == View.VISIBLE);
        assertEquals(0, labels.getAdapter().getCount());
        assertEquals(View.INVISIBLE, b.findViewById(R.id.same_label_rl).getVisibility());
    }
}
