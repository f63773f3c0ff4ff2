/*
 * Tests the main screen for a student signed in with a full profile. It covers switching pages by
 * button and by EventBus string, the entries on the mine page, the day timeline built from backend
 * courses and activities, the dot marking the current slot, the banner, and the daily sign-in
 * dialog. The timeline is read through the ListView's QuickAdapter. describe flattens it into one
 * string so a whole day can be compared at once. waitFor moves the calendar and waits for that
 * day's data, because requests finish asynchronously and the adapter can still hold the previous
 * day.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.SquareAppTest;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.IntegrationLotteryNewActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.HomeListBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;
import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Json;

public class MainActivityTest extends SquareAppTest {

    /**
     * Account 13800000001 is user id 1 in the backend state, which the tests below edit and read.
     */
    private MainActivity main() throws Exception {
        signInWithProfile("13800000001");
        return start(MainActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static QuickAdapter<HomeListBean> timeline(MainActivity main) {
        return (QuickAdapter<HomeListBean>) ((ListView) main.findViewById(R.id.listview)).getAdapter();
    }

    /** The timeline as "HH:mm=flag/flag" per slot. */
    private static String describe(QuickAdapter<HomeListBean> adapter) {
        // Example: a 07:00 slot holding one activity and a 14:00 slot holding an activity and a
        // course give "07:00=activity 14:00=activity/course".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            sb.append(i == 0 ? "" : " ").append(adapter.getItem(i).getTimes()).append("=");
            for (int j = 0; j < adapter.getItem(i).getList().size(); j++) {
                sb.append(j == 0 ? "" : "/").append(adapter.getItem(i).getList().get(j).getFlag());
            }
        }
        return sb.toString();
    }

    @Test
    public void showsHomeSwitchesPagesAndMinePageShowsTheStudent() throws Exception {
        MainActivity main = main();
        View home = main.findViewById(R.id.refreshLayout);
        assertTrue(home.isShown());
        click(main, R.id.main_mine);
        TextView name = main.findViewById(R.id.mine_name);
        assertFalse(home.isShown());
        // The name appears asynchronously, once the mine page has loaded the profile.
        waitUntil(() -> name.getText().toString().equals("张小明"));
        assertTrue(name.isShown());
        // Renames the student directly in the backend state; the page shows the new name only
        // after the "refresh_mine" event makes it fetch again.
        backend.state().userById(1).name = "张明";
        EventBus.getDefault().post("refresh_mine");
        waitUntil(() -> name.getText().toString().equals("张明"));
        // The "home" event shows the home page, and the "service" event brings the mine page back,
        // as the name becoming visible shows.
        EventBus.getDefault().post("home");
        assertTrue(home.isShown());
        EventBus.getDefault().post("service");
        assertTrue(name.isShown());
        click(main, R.id.main_home);
        assertTrue(home.isShown());
    }

    @Test
    public void minePageEntriesOpenTheirScreens() throws Exception {
        MainActivity main = main();
        click(main, R.id.main_mine);
        int[] entries = {R.id.mine_info, R.id.my_publish, R.id.integration, R.id.integration_lottery, R.id.behavior,
                R.id.leave_apply, R.id.mine_class, R.id.coupon, R.id.black_list, R.id.change_password,
                R.id.change_phone, R.id.feed_back, R.id.about_siji, R.id.one_card_wallet};
        String[] screens = {"MineInfoActivity", "MyPublishActivity", "IntegrationActivity", "IntegrationLotteryActivity",
                "BehaviorActivity", "LeaveApplyActivity", "MineClassActivity", "CouponActivity", "BlackListActivity",
                "ChangePassWordActivity", "ChangePhoneActivity", "FeedBackActivity", "AboutSiJiActivity",
                "AddOneCardWalletActivity"};
        // Clears activity starts queued earlier, so each nextStarted below returns the start
        // caused by its own click.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            // Compares only the class name after the last dot. The entries and screens arrays are
            // paired by index, so both must keep the same order and length.
            assertEquals(screens[i], nextStarted(main).getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
    }

    @Test
    public void timelineGroupsTheDaysActivitiesAndCoursesByTime() throws Exception {
        MainActivity main = main();
        waitUntil(() -> timeline(main).getCount() > 0);
        // An activity and a course that start at the same time share one slot, with the activity
        // listed first.
        assertEquals("07:00=activity 08:00=course 14:00=activity/course", waitFor(main, 2025, 3, 10, "07:00"));
        assertEquals("10:00=course", waitFor(main, 2025, 3, 11, "10:00"));
        // On a day with nothing, the timeline has a slot whose only card is flagged "empty". Its
        // time is not asserted, so only the ":00=empty" ending is checked.
        String empty = waitFor(main, 2025, 3, 13, null);
        assertTrue(empty, empty.endsWith(":00=empty"));
        // The calendar still shows 2025-03-13, a Thursday; this course's 星期四 weekday makes it
        // appear there once a pull-to-refresh reloads the day, replacing the empty card.
        backend.state().table("course").add(Json.obj("id", 310L, "userId", 1L, "kcmc", "体育", "jxdd", "操场", "startDate", "2025-03-10",
                "skz", "1", "zjsk", "星期四", "startTime", "09:00", "endTime", "10:00"));
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil(() -> describe(timeline(main)).equals("09:00=course"));
        // Builds the first slot's row to reach its nested child list, then builds that list's
        // first card to read the course title.
        ListView slot = timeline(main).getView(0, null, main.findViewById(R.id.listview)).findViewById(R.id.child_listview);
        View card = slot.getAdapter().getView(0, null, slot);
        assertEquals("体育", ((TextView) card.findViewById(R.id.course_title)).getText().toString());
    }

    /** Picks the day and waits until the timeline's first slot is first (or the empty card). */
    private static String waitFor(MainActivity main, int y, int m, int d, String first) {
        ((CalendarView) main.findViewById(R.id.calendarView)).scrollToCalendar(y, m, d);
        // When first is null, waits for the empty card; otherwise waits until the first slot's
        // time equals first. This keeps the previous day's timeline from being returned while the
        // new day is still loading.
        waitUntil(() -> timeline(main).getCount() > 0 && (first == null
                ? "empty".equals(timeline(main).getItem(0).getList().get(0).getFlag())
                : first.equals(timeline(main).getItem(0).getTimes())));
        return describe(timeline(main));
    }

    @Test
    public void nowDotLightsTheSlotStartedWithinTwoHours() throws Exception {
        LocalDateTime now = LocalDateTime.now();
        String day = now.toLocalDate().toString();
        // Both slots stay within today at any hour: one started up to 30 minutes ago, the other
        // 150 minutes on, or at midnight when that would be tomorrow.
        int minute = now.getHour() * 60 + now.getMinute();
        // Example: at 10:15, minute is 615, so started is 09:45 and other is 12:45. At 23:00, 1380
        // + 150 is at least 1440, so other becomes 00:00.
        String started = hhmm(Math.max(0, minute - 30));
        String other = hhmm(minute + 150 < 24 * 60 ? minute + 150 : 0);
        List<Map<String, Object>> courses = backend.state().table("course");
        // getDayOfWeek gives 1 for Monday through 7 for Sunday, so value − 1 picks the matching
        // character; Sunday, for example, gives 日.
        String weekday = "星期" + "一二三四五六日".charAt(now.getDayOfWeek().getValue() - 1);
        courses.add(Json.obj("id", 311L, "userId", 1L, "kcmc", "A", "jxdd", "x", "startDate", day, "skz", "1", "zjsk", weekday,
                "startTime", started, "endTime", "23:59"));
        courses.add(Json.obj("id", 312L, "userId", 1L, "kcmc", "B", "jxdd", "x", "startDate", day, "skz", "1", "zjsk", weekday,
                "startTime", other, "endTime", "23:59"));
        MainActivity main = main();
        // The two courses start at different times, so they form exactly two slots.
        waitUntil(() -> timeline(main).getCount() == 2);
        ListView list = main.findViewById(R.id.listview);
        Map<String, Integer> dots = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            View slot = timeline(main).getView(i, null, list);
            ImageView dot = slot.findViewById(R.id.point);
            // Maps each slot's displayed time to the resource id the dot's drawable was created
            // from.
            dots.put(((TextView) slot.findViewById(R.id.time)).getText().toString(), shadowOf(dot.getDrawable()).getCreatedFromResId());
        }
        // Only the slot that started within the last two hours gets the selected dot. The one 150
        // minutes ahead, or at midnight, keeps the unselected dot.
        assertEquals(Map.of(started, R.mipmap.activity_select, other, R.mipmap.activity_unselect), dots);
    }

    private static String hhmm(int minute) {
        return String.format("%02d:%02d", minute / 60, minute % 60);
    }

    @Test
    public void lotteryBannerOpensTheLotteryPage() throws Exception {
        MainActivity main = main();
        // Assumes the banner's first child is its ViewPager. The wait holds until both pages exist
        // and both have their images.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitUntil(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.indicator)).getChildCount());
        pager.getChildAt(0).performClick();
        android.content.Intent lottery = nextStarted(main);
        assertEquals(IntegrationLotteryNewActivity.class.getName(), lottery.getComponent().getClassName());
        // The lottery page gets the banner's link in the hrefUrl extra.
        assertEquals("http://lottery.example/lottery/#/index", lottery.getStringExtra("hrefUrl"));
    }

    private static String signDialog() {
        // Reads the center dialog's layout, held in a field of the DialogUtil singleton, and joins
        // today's points and the streak with a space.
        View d = DialogUtil.getInstance().dialog_center_layout;
        return ((TextView) d.findViewById(R.id.today_integration)).getText() + " "
                + ((TextView) d.findViewById(R.id.keep_sign)).getText();
    }

    @Test
    public void signInShowsTodaysPointsAndAddsThemOncePerDay() throws Exception {
        // Storing false for the guide key means the sign-in dialog appears on start without a tap
        // on the guide, unlike in the streak test.
        SharedPreferencesHelp.put("home_guide_2_2_0", false).commit();
        // Clearing the layout field lets the wait below detect a newly built dialog.
        DialogUtil.getInstance().dialog_center_layout = null;
        main();
        waitUntil(() -> DialogUtil.getInstance().dialog_center_layout != null);
        assertEquals("今日获得5积分 已连续签到1天", signDialog());
        // Signing in adds 5 points to the student's stored total.
        assertEquals(35, backend.state().userById(1).integral);
        DialogUtil.getInstance().dialog_center_layout = null;
        // A second sign-in on the same day shows the same message and adds no points, so the total
        // stays at 35.
        EventBus.getDefault().post("home_sign");
        waitUntil(() -> DialogUtil.getInstance().dialog_center_layout != null);
        assertEquals("今日获得5积分 已连续签到1天", signDialog());
        assertEquals(35, backend.state().userById(1).integral);
    }

    @Test
    public void streakCountsTheDaysSignedInARow() throws Exception {
        LocalDate today = LocalDate.now();
        for (int back : new int[]{1, 2, 4}) {
            // Sign-ins 1, 2 and 4 days back: with today's sign-in the run is today, yesterday and
            // the day before, which is 3 days. The missing day 3 ends the count.
            backend.state().table("signIn").add(Json.obj("userId", 1L, "date", today.minusDays(back).toString(), "num", 5L));
        }
        DialogUtil.getInstance().dialog_center_layout = null;
        MainActivity main = main();
        ImageView guide = main.findViewById(R.id.gif_img);
        // With no guide key stored, the guide image shows. Tapping it starts the sign-in, stores
        // false under the key and hides the image.
        assertTrue(guide.isShown());
        guide.performClick();
        waitUntil(() -> DialogUtil.getInstance().dialog_center_layout != null);
        assertEquals("今日获得5积分 已连续签到3天", signDialog());
        assertEquals(false, SharedPreferencesHelp.get("home_guide_2_2_0", true));
        assertFalse(guide.isShown());
    }

    @Test
    public void activityCardsWithoutPeopleListsStillShow() throws Exception {
        String day = LocalDate.now().toString();
        Map<String, Object> order = Json.obj("id", 900L, "actId", 2L, "targetNum", "3");
        // Three activities today at 20:00, 21:00 and 22:00. Their people lists are absent or empty
        // in different ways, and all three cards must still render.
        List<Map<String, Object>> records = List.of(
                // No team, and no list of students who started one.
                Json.obj("id", 1L, "title", "晨跑", "startDate", day + " 20:00:00", "endDate", day + " 21:00:00", "status", 1, "orderId", 0),
                // A team whose member list came empty, with no list of others to invite.
                Json.obj("id", 2L, "title", "夜跑", "startDate", day + " 21:00:00", "endDate", day + " 22:00:00", "status", 1,
                        "orderId", 900L, "originator", 1, "actOrder", order, "ordUserList", List.of()),
                // A team with no member list at all.
                Json.obj("id", 3L, "title", "篮球", "startDate", day + " 22:00:00", "endDate", day + " 23:00:00", "status", 1,
                        "orderId", 901L, "originator", 1, "actOrder", order, "actUserList", List.of()));
        // The activity list endpoint now returns only these three records.
        backend.route("/blade-activity/activity/list", req -> Backend.ok(Json.obj("records", records)));
        MainActivity main = main();
        // Waiting for the 22:00 slot ensures the last record has been placed.
        waitUntil(() -> describe(timeline(main)).contains("22:00=activity"));
        ListView list = main.findViewById(R.id.listview);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < timeline(main).getCount(); i++) {
            ListView slot = timeline(main).getView(i, null, list).findViewById(R.id.child_listview);
            for (int j = 0; j < slot.getAdapter().getCount(); j++) {
                View card = slot.getAdapter().getView(j, null, slot);
                // Collects titles only from activity cards, skipping any course cards that share
                // the same slots.
                if ("activity".equals(timeline(main).getItem(i).getList().get(j).getFlag())) {
                    shown.append(((TextView) card.findViewById(R.id.title)).getText()).append(" ");
                }
            }
        }
        assertEquals("晨跑 夜跑 篮球 ", shown.toString());
    }
}
