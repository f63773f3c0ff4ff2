/*
 * Checks the points screens against seeded backend tables. The total, each task's done or to-do
 * label and reward text, and where each task button leads must all match. Tasks are either
 * once-ever or daily, and log entries dated yesterday tell them apart. Sign-in is rewarded once a
 * day and builds a streak from the signIn table. The share task must credit points and then use
 * the bottom share dialog, and it must ask the user to wait when the profile request failed.
 * student() reads user 1 from backend state, so point checks see server values rather than screen
 * text.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.AppTest;
import com.example.plantech3.siji.dvp_2_0.main.activity.home.AddCourseActivity;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import backend.Backend;
import backend.Json;
import backend.State;

public class IntegrationActivityTest extends AppTest {

    /**
     * Reads a TextView's text by id from any activity.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private State.User student() {
        return backend.state().userById(1);
    }

    @Test
    public void myPointsShowTotalAndTasksAndOpenEachTask() throws Exception {
        signIn("13800000001", "abc123");
        IntegrationActivity screen = start(IntegrationActivity.class);
        // Task states and the total come from separate requests, so the test waits for a done
        // label and a non-empty total before asserting.
        waitUntil(() -> text(screen, R.id.go_complete1).equals("已完成") && text(screen, R.id.integration_count).length() > 0);
        assertEquals("我的积分：30", text(screen, R.id.integration_count));
        assertEquals("已完成", text(screen, R.id.go_complete2));
        assertEquals("去完成", text(screen, R.id.go_complete4));
        assertEquals("+10积分奖励", text(screen, R.id.textview4));
        assertEquals("连续签到赢大奖", text(screen, R.id.textview6));

        click(screen, R.id.go_complete1);
        // Clicking a task that is already done must start no screen.
        assertNull(shadowOf(screen.getApplication()).getNextStartedActivity());
        click(screen, R.id.go_complete4);
        assertEquals(AddCourseActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        click(screen, R.id.go_complete6);
        assertEquals(SignActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        click(screen, R.id.lottery);
        Intent lottery = nextStarted(screen);
        assertEquals(IntegrationLotteryNewActivity.class.getName(), lottery.getComponent().getClassName());
        // The lottery screen receives its page address as the hrefUrl extra.
        assertEquals("https://www.campus.example/lottery/#/activity", lottery.getStringExtra("hrefUrl"));
        click(screen, R.id.go_complete5);
        // The go_complete5 task closes the points screen instead of starting another.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void getPointsPageShowsRulesAndShareEarnsPoints() throws Exception {
        signIn("13800000001", "abc123");
        IntegrationRuleActivity screen = start(IntegrationRuleActivity.class);
        LinearLayout linear = screen.findViewById(R.id.linear);
        waitUntil(() -> linear.getChildCount() == 1 && text(screen, R.id.textview7).equals("邀请越多积分越多"));
        // The rules are HTML loaded into the single WebView child; the check searches the data
        // handed to it for the daily sign-in line.
        assertTrue(shadowOf((WebView) linear.getChildAt(0)).getLastLoadDataWithBaseURL().data.contains("每日签到（每日）：+5积分"));

        click(screen, R.id.go_complete7);
        // Tapping the share task must credit 10 points, from 30 to 40, before any share target is
        // picked.
        waitUntil(() -> student().integral == 40);
        ((android.view.View) DialogUtil.getInstance().dialog_bottom_layout.findViewById(R.id.qq_share)).performClick();
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signInFromPointsPageOnceADay() throws Exception {
        signIn("13800000001", "abc123");
        // A sign-in row for yesterday makes today's the second in a row, which the streak label
        // must show.
        backend.state().table("signIn").add(Json.obj("id", 9001L, "userId", 1L, "date", LocalDate.now().minusDays(1).toString()));
        IntegrationActivity points = start(IntegrationActivity.class);
        waitUntil(() -> text(points, R.id.go_complete1).equals("已完成"));
        click(points, R.id.go_complete6);
        SignActivity sign = start(SignActivity.class, nextStarted(points));
        click(sign, R.id.sign);
        waitUntil(() -> text(sign, R.id.today_integration).equals("今日获得5积分"));
        assertEquals("已连续签到2天", text(sign, R.id.keep_sign));
        assertEquals(7, ((android.widget.GridView) sign.findViewById(R.id.gridview)).getAdapter().getCount());
        assertEquals("今日已签到", text(sign, R.id.sign));
        // The sign-in adds 5 points: 30 becomes 35.
        assertEquals(35, student().integral);

        // A second sign-in on the same day must change neither the points nor the signIn row
        // count, which stays at 2.
        SignActivity again = start(SignActivity.class);
        click(again, R.id.sign);
        waitUntil(() -> text(again, R.id.today_integration).equals("今日获得5积分"));
        assertEquals(35, student().integral);
        assertEquals(2, backend.state().table("signIn").size());

        IntegrationActivity back = start(IntegrationActivity.class);
        waitUntil(() -> text(back, R.id.go_complete6).equals("已完成") && text(back, R.id.integration_count).length() > 0);
        assertEquals("我的积分：35", text(back, R.id.integration_count));
    }

    @Test
    public void onceEverTasksStayDoneWhileDailyTasksCountOnlyToday() throws Exception {
        signIn("13800000002", "abc123");
        // Now minus one day in milliseconds, so these log entries fall on yesterday.
        long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
        // Rules 4 and 7 are logged for user 2 yesterday. Rule 4 must still show as done, and rule
        // 7 must show as to-do again.
        for (long ruleId : new long[]{4, 7}) {
            backend.state().table("integralLog").add(Json.obj("id", 9000L + ruleId, "userId", 2L, "ruleId", ruleId,
                    "num", 10L, "createTime", yesterday));
        }
        IntegrationActivity screen = start(IntegrationActivity.class);
        waitUntil(() -> text(screen, R.id.go_complete4).equals("已完成"));
        assertEquals("去完成", text(screen, R.id.go_complete7));
        assertEquals("去完成", text(screen, R.id.go_complete1));
        assertEquals("去完成", text(screen, R.id.go_complete8));
    }

    @Test
    public void rewardsShowForAnAccountWithNoPointsLogYet() throws Exception {
        signIn("13800000002", "abc123");
        IntegrationActivity points = start(IntegrationActivity.class);
        // User 2 has no points log, yet reward labels must be filled on both screens.
        waitUntil(() -> text(points, R.id.textview4).equals("+10积分奖励"));
        assertEquals("+20积分奖励", text(points, R.id.textview2));
        assertEquals("邀请越多积分越多", text(points, R.id.textview7));
        assertEquals("去完成", text(points, R.id.go_complete1));

        IntegrationRuleActivity rules = start(IntegrationRuleActivity.class);
        waitUntil(() -> text(rules, R.id.textview4).equals("+10积分奖励"));
        assertEquals("+20积分奖励", text(rules, R.id.textview2));
        assertEquals("去完成", text(rules, R.id.go_complete2));
    }

    @Test
    public void shareBeforeTheProfileHasArrivedAsksToWait() throws Exception {
        signIn("13800000001", "abc123");
        // Failing the profile request with message "x" gives a toast to wait for, which marks the
        // failure as handled before share is tapped.
        backend.route("/blade-user/user/getUser", req -> Backend.fail(500, "x"));
        IntegrationActivity screen = start(IntegrationActivity.class);
        waitUntil(() -> text(screen, R.id.go_complete1).equals("已完成") && "x".equals(ShadowToast.getTextOfLatestToast()));
        click(screen, R.id.go_complete7);
        assertEquals("数据还没有获取到呢！", ShadowToast.getTextOfLatestToast());
    }
}
