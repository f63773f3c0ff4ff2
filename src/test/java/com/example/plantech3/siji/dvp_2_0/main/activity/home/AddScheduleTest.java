package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidlongs.androidpoptimeandoptionlibrary.lib.WheelView;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.AppTest;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Jobs 3 and 4 (by hand): adding an activity with its place, adding a course; their time checks. */
public class AddScheduleTest extends AppTest {

    private static void wheels(View v, List<WheelView> out) {
        if (v instanceof WheelView) {
            out.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Turns the open TimePickerView's wheels to the given day and hour and confirms. */
    private static void pick(Calendar c) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<WheelView> w = new ArrayList<>();
        wheels(d.getWindow().getDecorView(), w);
        int[] values = {c.get(Calendar.YEAR) - 1900, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) - 1,
                c.get(Calendar.HOUR_OF_DAY), 0};
        for (int i = 0; i < w.size(); i++) {
            w.get(i).setCurrentItem(values[i]);
        }
        d.findViewById(android.R.id.button1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Puts a GPS fix (WGS-84) into Android's LocationManager and keeps reporting it until the screen
     * shows a place; AMap's own client picks it up and hands it on converted to GCJ-02.
     */
    static void feedLocation(TextView shows, String before) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(39.999);
        l.setLongitude(116.31);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        waitUntil(() -> {
            shadowOf(lm).simulateLocation(l);
            return !before.equals(shows.getText().toString());
        });
    }

    private static Calendar tomorrowAt(int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c;
    }

    @Test
    public void addActivityWithPlaceShowsOnThatDay() throws Exception {
        signIn("13800000001", "abc123");
        AddActivityActivity add = start(AddActivityActivity.class);
        GridView children = add.findViewById(R.id.gridview_child);
        waitUntil(() -> children.getAdapter().getCount() == 3);
        children.getAdapter().getView(0, null, children).findViewById(R.id.item_ll).performClick();
        AddCompleteActivity a = start(AddCompleteActivity.class, nextStarted(add));
        assertEquals("篮球", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
        click(a, R.id.start_time_ll);
        pick(tomorrowAt(10));
        click(a, R.id.end_time_ll);
        pick(tomorrowAt(9));
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) a.findViewById(R.id.end_time)).getText().toString());
        click(a, R.id.end_time_ll);
        pick(tomorrowAt(11));

        click(a, R.id.address_ll);
        ChooseLocationActivity choose = start(ChooseLocationActivity.class, nextStarted(a));
        feedLocation(choose.findViewById(R.id.location_address), "定位中...");
        click(choose, R.id.location_sure);
        assertEquals("[位置]", ((TextView) a.findViewById(R.id.address)).getText().toString());

        click(a, R.id.complete);
        waitUntil(a::isFinishing);
        Map<String, Object> row = backend.state().find("activity", "title", "篮球");
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(tomorrowAt(10).getTime());
        assertEquals(day + " 10:00:00", row.get("startDate"));
        assertEquals(day + " 11:00:00", row.get("endDate"));
        assertEquals("182", row.get("category"));
        assertEquals(40.0003, Double.parseDouble((String) row.get("latitude")), 0.0001);
    }

    @Test
    public void addCourseByHand() throws Exception {
        signIn("13800000001", "abc123");
        AddCourseActivity a = start(AddCourseActivity.class);
        ((EditText) a.findViewById(R.id.course)).setText("高等数学");
        ((EditText) a.findViewById(R.id.teacher)).setText("王老师");
        click(a, R.id.start_date);
        pick(Calendar.getInstance());
        ListView list = a.findViewById(R.id.listview);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.item_week).performClick();
        View week = DialogUtil.getInstance().dialog_bottom_layout;
        week.findViewById(R.id.single_ll).performClick();
        week.findViewById(R.id.sure).performClick();
        row.findViewById(R.id.item_festivals_ll).performClick();
        View fest = DialogUtil.getInstance().dialog_bottom_layout;
        ListView day = fest.findViewById(R.id.dialog_week);
        day.performItemClick(null, 2, 2);
        ListView end = fest.findViewById(R.id.festivals_end);
        end.performItemClick(null, 1, 1);
        fest.findViewById(R.id.sure).performClick();
        row.findViewById(R.id.item_time).performClick();
        View time = DialogUtil.getInstance().dialog_bottom_layout;
        ((WheelView) time.findViewById(R.id.hour_start)).setCurrentItem(10);
        ((WheelView) time.findViewById(R.id.hour_end)).setCurrentItem(9);
        time.findViewById(R.id.sure).performClick();
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        ((WheelView) time.findViewById(R.id.hour_end)).setCurrentItem(11);
        ((WheelView) time.findViewById(R.id.min_end)).setCurrentItem(30);
        time.findViewById(R.id.sure).performClick();
        ((EditText) row.findViewById(R.id.item_address)).setText("理教101");
        click(a, R.id.right_tv);
        waitUntil(a::isFinishing);
        Map<String, Object> c = backend.state().find("course", "jxdd", "理教101");
        assertEquals("星期三", c.get("zjsk"));
        assertEquals("1-2", c.get("skjc"));
        assertEquals("1,3,5,7,9,11,13,15,17", c.get("skz"));
        assertEquals("10:00", c.get("startTime"));
        assertEquals("11:30", c.get("endTime"));
        assertEquals("理教101", c.get("jxdd"));
    }
}
