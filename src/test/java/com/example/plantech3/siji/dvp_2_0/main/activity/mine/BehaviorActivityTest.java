/*
 * Seeds the backend with today's activities and courses, opens BehaviorActivity, and checks the
 * total minutes, the pie slices, the message naming the leading category, the two recommended
 * categories and the grid items under them. The tests trace through the code that course time
 * counts toward the total but course is not recommended, that the week view with no activities
 * recommends sport then social, and that a grid item opens AddCompleteActivity with its title and
 * id.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.AppTest;
import com.example.plantech3.siji.dvp_2_0.main.activity.home.AddCompleteActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

import backend.Json;

public class BehaviorActivityTest extends AppTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row view from the adapter, so the name can be read whether or not the grid
     * has laid out its children.
     */
    private static String itemName(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.name)).getText().toString();
    }

    /**
     * Adds an activity row for user 1 in the given category, running from start to end today.
     */
    private void activity(long pid, String start, String end) {
        String today = LocalDate.now().toString();
        backend.state().table("activity").add(Json.obj("id", backend.state().nextId(), "createUser", 1L,
                "categoryPid", pid, "startDate", today + " " + start, "endDate", today + " " + end));
    }

    /** Adds a course of the student's that falls today, with sign-in open. */
    private void courseToday(long id, String from, String to) {
        // zjsk is "星期" plus one character of "一二三四五六日", picked by the ISO day number minus one.
        // For example, on a Wednesday getValue() is 3, so the character is 三.
        backend.state().table("course").add(Json.obj("id", id, "userId", 1L, "startDate", LocalDate.now().toString(), "skz", "1",
                "zjsk", "星期" + "一二三四五六日".charAt(LocalDate.now().getDayOfWeek().getValue() - 1),
                "startTime", from, "endTime", to));
    }

    @Test
    public void dayPieRecommendationsAndTheirButtons() throws Exception {
        signIn("13800000001", "abc123");
        activity(18, "07:00:00", "08:00:00");
        activity(19, "20:00:00", "20:30:00");
        courseToday(9100L, "08:00", "09:30");

        BehaviorActivity screen = start(BehaviorActivity.class);
        GridView grid = screen.findViewById(R.id.gridview);
        // The grid holds three recommendations once the data has loaded.
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        // 180 = 60 (07:00–08:00) + 30 (20:00–20:30) + 90 (course 08:00–09:30).
        assertEquals("180分钟", text(screen, R.id.time_count));
        assertEquals("今日课程太多了，试试以下推荐吧！", text(screen, R.id.textview));
        // The 60-minute category-18 activity is the one counted as sport time.
        assertEquals("60分钟", text(screen, R.id.sport_time));
        List<PieEntry> slices = ((PieChart) screen.findViewById(R.id.pieChart)).getData().getDataSet().getValues();
        assertEquals("课程", slices.get(1).getLabel());
        // The course slice is 90 of 180 minutes, that is 50.
        assertEquals(50f, slices.get(1).getValue(), 0.01f);
        assertEquals(0f, slices.get(3).getValue(), 0.01f);
        // Course time is the largest, so study is not recommended: the least-used social first.
        assertEquals("社交", text(screen, R.id.one_tv));
        assertEquals("运动", text(screen, R.id.second_tv));
        assertEquals("聚餐", itemName(grid, 0));

        // Choosing the second recommendation swaps the grid to that category's items.
        screen.findViewById(R.id.second_ll).performClick();
        waitUntil(() -> itemName(grid, 0).equals("篮球"));
        assertEquals("跑步", itemName(grid, 1));
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_ll).performClick();
        Intent open = nextStarted(screen);
        assertEquals(AddCompleteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("篮球", open.getStringExtra("title"));
        // The item id is passed as a string extra.
        assertEquals("182", open.getStringExtra("id"));
    }

    @Test
    public void periodWithoutActivityRecommendsSportAndSocial() throws Exception {
        signIn("13800000001", "abc123");
        BehaviorActivity screen = start(BehaviorActivity.class);
        GridView grid = screen.findViewById(R.id.gridview);
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        // The week view has no activities here, so it shows the empty message and 0 minutes.
        screen.findViewById(R.id.week).performClick();
        waitUntil(() -> text(screen, R.id.textview).equals("本周还没有任何活动，试试以下推荐吧！"));
        waitUntil(() -> itemName(grid, 0).equals("篮球"));
        assertEquals("0分钟", text(screen, R.id.time_count));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_tv).getVisibility());
        assertEquals("运动", text(screen, R.id.one_tv));
        assertEquals("社交", text(screen, R.id.second_tv));
    }

    @Test
    public void courseIsNeverRecommendedWhenAnotherCategoryLeads() throws Exception {
        signIn("13800000001", "abc123");
        activity(18, "07:00:00", "07:10:00");
        activity(19, "14:00:00", "14:40:00");
        activity(20, "19:00:00", "20:00:00");
        courseToday(9101L, "08:00", "08:30");

        BehaviorActivity screen = start(BehaviorActivity.class);
        // 140 = 10 + 40 + 60 + 30. The 60-minute category-20 activity is the largest, so the
        // message names social and course is not among the recommendations.
        waitUntil(() -> text(screen, R.id.time_count).equals("140分钟"));
        assertEquals("今日社交太多了，试试以下推荐吧！", text(screen, R.id.textview));
        assertEquals("运动", text(screen, R.id.one_tv));
        assertEquals("学习", text(screen, R.id.second_tv));
    }
}
