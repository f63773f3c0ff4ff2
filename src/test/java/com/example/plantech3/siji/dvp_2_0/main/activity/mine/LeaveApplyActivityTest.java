/*
 * Checks leave requests. A reason, start and end times chosen on the wheel picker, and album
 * pictures must be stored in the leaves table. The request must then be listed with a state icon
 * and filtered through the status popup. Time rules are checked too: an end before the start is
 * refused, a new start clears the end, and days count whole days between the two. The last test
 * makes every records request fail in one of two ways, to show that each load ends its indicator
 * and page 1 is asked for again.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidlongs.androidpoptimeandoptionlibrary.lib.WheelView;
import com.example.plantech3.siji.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;

public class LeaveApplyActivityTest extends ServicesTest {

    /** Picks year-month-day hour:00 in the time picker that the start or end field opens. */
    private static void pickTime(LeaveApplyActivity activity, int field, int year, int month, int day, int hour) {
        click(activity, field);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = find(picker.getWindow().getDecorView(), WheelView.class);
        // Wheels run year, month, day, hour, minute. Indexes count the year from 1900 and month
        // and day from 1, so 2030-3-1 8h becomes 130, 2, 0, 8, 0.
        int[] items = {year - 1900, month - 1, day - 1, hour, 0};
        for (int i = 0; i < items.length; i++) {
            wheels.get(i).setCurrentItem(items[i]);
        }
        // button1 is the dialog's positive button, which confirms the choice.
        picker.findViewById(android.R.id.button1).performClick();
        waitUntil(() -> true);
    }

    @Test
    public void leaveWithPhotosIsSubmittedAndListedWithItsState() throws Exception {
        signInWithProfile("13800000001");
        pictures(2);
        LeaveApplyActivity apply = start(LeaveApplyActivity.class);
        ((EditText) apply.findViewById(R.id.reason)).setText("发烧去医院");
        pickTime(apply, R.id.start_time, 2030, 3, 1, 8);
        pickTime(apply, R.id.end_time, 2030, 3, 4, 7);
        pickFromAlbum(apply);
        // Each picked picture adds one child, so two children mean both pictures arrived.
        waitUntil(() -> ((android.view.ViewGroup) apply.findViewById(R.id.add_feed_ll)).getChildCount() == 2);
        assertTrue(((ViewGroup) apply.findViewById(R.id.add_feed_ll)).getChildAt(1).findViewById(R.id.photo).getGlobalVisibleRect(new Rect()));
        click(apply, R.id.commit);
        waitUntil(apply::isFinishing);

        Map<String, Object> leave = rows("leaves").get(0);
        assertEquals("2030-03-01 08:00", leave.get("startTime"));
        assertEquals("2030-03-04 07:00", leave.get("endTime"));
        // 1 March 08:00 to 4 March 07:00 is 2 days 23 hours, counted as 2 whole days.
        assertEquals(2L, leave.get("days"));
        assertEquals(2, ((String) leave.get("fileId")).split(",").length);

        LeaveRecordsActivity records = start(LeaveRecordsActivity.class);
        ListView list = records.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // A fresh request must show the pending approval icon.
        assertEquals(R.mipmap.icon_approval, statusIcon(list));

        // Status 2 is written straight into the stored row, under the state's lock, so the filters
        // that follow see an approved leave.
        synchronized (backend.state()) {
            leave.put("status", 2L);
        }
        click(records, R.id.right_tv);
        PopupWindow pop = popup(records);
        // With the leave approved, the not-passed filter must list nothing, while the passed
        // filter lists it with the pass icon and label.
        pop.getContentView().findViewById(R.id.no_pass).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 0);
        click(records, R.id.right_tv);
        popup(records).getContentView().findViewById(R.id.pass).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(R.mipmap.icon_pass, statusIcon(list));
        assertEquals("已通过 ▼", ((TextView) records.findViewById(R.id.right_tv)).getText().toString());
    }

    @Test
    public void endBeforeStartIsRefusedAndDaysAreWholeDaysBetween() throws Exception {
        signInWithProfile("13800000001");
        LeaveApplyActivity apply = start(LeaveApplyActivity.class);
        pickTime(apply, R.id.start_time, 2030, 3, 10, 9);
        // 9 March 09:00 is before the 10 March 09:00 start, so it is refused and the end field
        // stays empty.
        pickTime(apply, R.id.end_time, 2030, 3, 9, 9);
        assertEquals("结束时间必须大于开始时间", toast());
        assertEquals("", ((TextView) apply.findViewById(R.id.end_time)).getText().toString());

        pickTime(apply, R.id.end_time, 2030, 3, 10, 20);
        // A start picked again after the end clears the end, and nothing is sent without one.
        pickTime(apply, R.id.start_time, 2030, 3, 12, 9);
        assertEquals("", ((TextView) apply.findViewById(R.id.end_time)).getText().toString());
        ((EditText) apply.findViewById(R.id.reason)).setText("事假");
        click(apply, R.id.commit);
        assertEquals("请选择请假时间", toast());
        pickTime(apply, R.id.start_time, 2030, 3, 10, 9);
        pickTime(apply, R.id.end_time, 2030, 3, 10, 20);
        click(apply, R.id.commit);
        waitUntil(() -> rows("leaves").size() == 1);
        // 10 March 09:00 to 20:00 is 11 hours, under a day, so days is 0.
        assertEquals(0L, rows("leaves").get(0).get("days"));
    }

    @Test
    public void failedRecordPagesEndTheIndicatorsAndAreAskedAgain() throws Exception {
        signInWithProfile("13800000001");
        List<String> asked = new CopyOnWriteArrayList<>();
        // Calls 1 and 3 throw and calls 2 and 4 answer 500, so both failure paths run on a first
        // load and on a load-more. Each call's page is recorded.
        backend.route("/blade-activiti/activiti/list", r -> {
            asked.add(r.param("current"));
            if (asked.size() % 2 == 0) {
                return Backend.fail(500, "x");
            }
            throw new RuntimeException("down");
        });
        LeaveRecordsActivity records = start(LeaveRecordsActivity.class);
        // The first load is followed through the latest dialog closing.
        waitUntil(() -> asked.size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        SmartRefreshLayout refresh = records.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        waitUntil(() -> asked.size() == 2 && !refresh.isRefreshing());
        refresh.autoLoadMore();
        waitUntil(() -> asked.size() == 3 && !refresh.isLoading());
        refresh.autoLoadMore();
        waitUntil(() -> asked.size() == 4 && !refresh.isLoading());
        // All four requests ask for page 1, so a failed load-more must not advance the page.
        assertEquals(List.of("1", "1", "1", "1"), asked);
    }

    /**
     * Builds the first row and returns the resource its status image was made from, for comparison
     * with R.mipmap ids.
     */
    private static int statusIcon(ListView list) {
        android.view.View row = list.getAdapter().getView(0, null, list);
        return shadowOf(((ImageView) row.findViewById(R.id.status_img)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the activity's private mPopupWindow field by reflection; renaming that field breaks
     * these tests.
     */
    private static PopupWindow popup(LeaveRecordsActivity records) throws Exception {
        java.lang.reflect.Field f = LeaveRecordsActivity.class.getDeclaredField("mPopupWindow");
        f.setAccessible(true);
        return (PopupWindow) f.get(records);
    }
}
