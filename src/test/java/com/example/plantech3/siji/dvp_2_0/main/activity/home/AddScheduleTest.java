/*
 * Covers adding an activity and a course by hand from the main timeline, plus failure and
 * lifecycle cases of those forms. The helpers work the pickers directly. pick finds the wheel
 * views of the latest dialog and sets them. courseRow works through the bottom dialogs whose
 * layout DialogUtil's singleton exposes. walk keeps feeding GPS fixes to Robolectric's
 * LocationManager shadow until a condition holds. walk and feedLocation are package-visible and
 * ScheduleTest reuses them, while these tests use ScheduleTest's sign-in, timeline and card
 * helpers.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.example.plantech3.siji.dvp_2_0.main.activity.MainActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.CourseBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Json;

/** Jobs 3 and 4 (by hand): adding an activity with its place, adding a course; their time checks. */
public class AddScheduleTest extends AppTest {

    /**
     * Collects every WheelView under v depth-first, in child order. pick relies on that order
     * matching its values array.
     */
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
        // The value per wheel assumes that year items start at 1900 and day items at 1, while
        // MONTH is already zero-based. For the 14th hour of the 7th of March the array is
        // {year-1900, 2, 6, 14, 0}, and the minute is always 0. More than five wheels would
        // overrun the array.
        int[] values = {c.get(Calendar.YEAR) - 1900, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) - 1,
                c.get(Calendar.HOUR_OF_DAY), 0};
        for (int i = 0; i < w.size(); i++) {
            w.get(i).setCurrentItem(values[i]);
        }
        // button1 is the dialog's positive button. Idling the main looper lets the confirm handler
        // and its toast run before the caller asserts.
        d.findViewById(android.R.id.button1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Reports a GPS fix until the screen shows a place other than before. */
    static void feedLocation(TextView shows, String before) {
        // The fix is always the same point. The loop ends as soon as the view's text differs from
        // before, for example once a placeholder is replaced.
        walk(new double[]{39.999, 116.31}, () -> !before.equals(shows.getText().toString()));
    }

    /**
     * Puts a GPS fix (WGS-84) at {latitude, longitude} into Android's LocationManager and keeps
     * reporting it until done holds; AMap's own clients pick it up converted to GCJ-02.
     */
    static void walk(double[] at, BooleanSupplier done) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Turns the GPS provider on in the shadow so that clients asking whether it is enabled get
        // true.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Each poll builds a new Location stamped with the current wall and elapsed-realtime
        // clocks, then sets it both as the last known fix and as a live update. The loop keeps
        // repeating until done returns true.
        waitUntil(() -> {
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(at[0]);
            l.setLongitude(at[1]);
            l.setAccuracy(5);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
            shadowOf(lm).simulateLocation(l);
            return done.getAsBoolean();
        });
    }

    /** Signs in as student A and opens the main screen's timeline. */
    private MainActivity home() throws Exception {
        // Order matters: signIn stores the token that ScheduleTest.login needs for its profile
        // request.
        signIn("13800000001", "abc123");
        ScheduleTest.login(this, backend);
        return start(MainActivity.class);
    }

    /** Picks the place the location fix names, on the ChooseLocation screen the form has just opened. */
    private static void choosePlace(AddCompleteActivity a) {
        ChooseLocationActivity choose = start(ChooseLocationActivity.class, nextStarted(a));
        feedLocation(choose.findViewById(R.id.location_address), "定位中...");
        // The expected name and address come from the backend's reverse-geocode reply for the fed
        // point.
        assertEquals("第一教学楼\n北京市海淀区燕园街道第一教学楼",
                ((TextView) choose.findViewById(R.id.location_address)).getText().toString());
        click(choose, R.id.location_sure);
        assertEquals("第一教学楼", ((TextView) a.findViewById(R.id.address)).getText().toString());
    }

    /**
     * Tomorrow at the given hour, so a start time is never in the past. The minutes and seconds
     * are left as now, but pick only reads the date and the hour.
     */
    private static Calendar tomorrowAt(int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c;
    }

    @Test
    public void addActivityWithPlaceShowsOnThatDay() throws Exception {
        MainActivity main = home();
        click(main, R.id.add_activity);
        AddActivityActivity add = start(AddActivityActivity.class, nextStarted(main));
        GridView children = add.findViewById(R.id.gridview_child);
        // The type grid fills after a request. Three child entries are expected, and entry 0
        // carries the title checked below.
        waitUntil(() -> children.getAdapter().getCount() == 3);
        // getView builds a fresh item view bound to position 0. Clicking its item_ll runs the
        // listener a tap on the grid would.
        children.getAdapter().getView(0, null, children).findViewById(R.id.item_ll).performClick();
        AddCompleteActivity a = start(AddCompleteActivity.class, nextStarted(add));
        assertEquals("篮球", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
        click(a, R.id.start_time_ll);
        pick(tomorrowAt(10));
        click(a, R.id.end_time_ll);
        // An end hour before the start is refused with a toast and leaves the end field empty.
        // Only the third pick, at 11, is kept.
        pick(tomorrowAt(9));
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) a.findViewById(R.id.end_time)).getText().toString());
        click(a, R.id.end_time_ll);
        pick(tomorrowAt(11));

        click(a, R.id.address_ll);
        choosePlace(a);

        click(a, R.id.complete);
        waitUntil(a::isFinishing);
        // The stored latitude is the converted coordinate: about 40.0003 for the fix fed at
        // 39.999, checked within 0.0001.
        assertEquals(40.0003, Double.parseDouble((String) backend.state().find("activity", "title", "篮球").get("latitude")), 0.0001);
        // Tomorrow's timeline has exactly one slot, at 10:00, holding the new activity. Its card
        // is then still in the not-started state.
        ScheduleTest.showDay(main, LocalDate.now().plusDays(1), "10:00=篮球");
        View card = ScheduleTest.card(main, 0, 0);
        assertEquals("10:00-11:00", ((TextView) card.findViewById(R.id.activity_time)).getText().toString());
        assertEquals("第一教学楼", ((TextView) card.findViewById(R.id.activity_address)).getText().toString());
        assertEquals("未开始", ((TextView) card.findViewById(R.id.activity_status)).getText().toString());
    }

    /** Fills time row i of the course form: weeks (single_ll/double_ll), weekday (0 = 周一), hours, room. */
    private static void courseRow(AddCourseActivity a, int i, int weeks, int weekday, int from, int to, String room) {
        // getView builds a standalone row whose clicks open the week, weekday and time dialogs in
        // turn. Each dialog's layout is read from DialogUtil right after the click that opens it.
        ListView list = a.findViewById(R.id.listview);
        View row = list.getAdapter().getView(i, null, list);
        row.findViewById(R.id.item_week).performClick();
        View week = DialogUtil.getInstance().dialog_bottom_layout;
        // weeks is a view id, either single_ll or double_ll, not a count.
        week.findViewById(weeks).performClick();
        week.findViewById(R.id.sure).performClick();
        row.findViewById(R.id.item_festivals_ll).performClick();
        View fest = DialogUtil.getInstance().dialog_bottom_layout;
        ((ListView) fest.findViewById(R.id.dialog_week)).performItemClick(null, weekday, weekday);
        ((ListView) fest.findViewById(R.id.festivals_end)).performItemClick(null, 1, 1);
        fest.findViewById(R.id.sure).performClick();
        row.findViewById(R.id.item_time).performClick();
        View time = DialogUtil.getInstance().dialog_bottom_layout;
        ((WheelView) time.findViewById(R.id.hour_start)).setCurrentItem(from);
        ((WheelView) time.findViewById(R.id.hour_end)).setCurrentItem(from - 1);
        // Confirming an end hour one below the start is refused first. Then hour to and minute
        // item 30 are set, so row 1's 14 and 15 become 14:00 to 15:30, as the detail screen later
        // shows.
        time.findViewById(R.id.sure).performClick();
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        ((WheelView) time.findViewById(R.id.hour_end)).setCurrentItem(to);
        ((WheelView) time.findViewById(R.id.min_end)).setCurrentItem(30);
        // The second confirm must be accepted before the room is typed into the row's own field.
        time.findViewById(R.id.sure).performClick();
        ((EditText) row.findViewById(R.id.item_address)).setText(room);
    }

    @Test
    public void addCourseByHandShowsOnItsDays() throws Exception {
        MainActivity main = home();
        click(main, R.id.add_course);
        SelectAddCourseActivity select = start(SelectAddCourseActivity.class, nextStarted(main));
        click(select, R.id.add);
        AddCourseActivity a = start(AddCourseActivity.class, nextStarted(select));
        ((EditText) a.findViewById(R.id.course)).setText("高等数学");
        ((EditText) a.findViewById(R.id.teacher)).setText("王老师");
        click(a, R.id.start_date);
        // The term start date is today, so this week is week 1.
        pick(Calendar.getInstance());
        // Row 0 is single weeks on weekday 2 (Wednesday), 10:00 to 11:30, in 理教101.
        courseRow(a, 0, R.id.single_ll, 2, 10, 11, "理教101");
        click(a, R.id.add_time);
        // add_time appends row 1 first. That row is double weeks on weekday 4 (Friday), 14:00 to
        // 15:30.
        courseRow(a, 1, R.id.double_ll, 4, 14, 15, "理教202");
        // right_tv saves the course and finishes the form.
        click(a, R.id.right_tv);
        waitUntil(a::isFinishing);

        // The term starts today: week 1 is this week. Odd weeks on Wednesday, even weeks on Friday.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        // If this week's Wednesday is already past, the next odd-week Wednesday is week 3's at
        // monday+16. If today is Wednesday or earlier, this week's is used.
        LocalDate wednesday = monday.plusDays(2).isBefore(LocalDate.now()) ? monday.plusDays(16) : monday.plusDays(2);
        ScheduleTest.showDay(main, wednesday, "10:00=高等数学");
        // monday+9 is week 2's Wednesday. That is an even week, so the regex accepts only an empty
        // card at any hour.
        ScheduleTest.showDay(main, monday.plusDays(9), "..:00=empty");
        // monday+11 is week 2's Friday, which holds the even-week row.
        ScheduleTest.showDay(main, monday.plusDays(11), "14:00=高等数学");
        assertEquals("理教202", ((TextView) ScheduleTest.card(main, 0, 0).findViewById(R.id.course_address)).getText().toString());
        ScheduleTest.card(main, 0, 0).findViewById(R.id.course_ll).performClick();
        ScheduleActivity detail = start(ScheduleActivity.class, nextStarted(main));
        TextView time = detail.findViewById(R.id.time);
        // The detail screen fills its fields after a request. 15:30 comes from minute item 30 in
        // courseRow.
        waitUntil(() -> time.getText().toString().equals("时间：14:00:00-15:30:00"));
        assertEquals("教师名字：王老师", ((TextView) detail.findViewById(R.id.teacher)).getText().toString());
        assertEquals("状态：未开始", ((TextView) detail.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void failedTypeListClosesTheProgress() throws Exception {
        signIn("13800000001", "abc123");
        // A 500 from the type list must show the server's message and close the progress dialog
        // that the screen opened.
        backend.route("/blade-system/type/list", req -> Backend.fail(500, "类型读取失败"));
        start(AddActivityActivity.class);
        waitUntil(() -> "类型读取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void placeWithoutBusinessAreaKeepsItsNameAndTheFormLetsGoOfItsReceiver() throws Exception {
        signIn("13800000001", "abc123");
        // AMap names the building but no business area, as it does outside city centres.
        backend.route("/v3/geocode/regeo", req -> Json.obj("status", "1", "info", "OK", "infocode", "10000", "regeocode", Json.obj(
                "formatted_address", "北京市海淀区燕园街道第一教学楼",
                "addressComponent", Json.obj("province", "北京市", "city", "北京市", "district", "海淀区", "township", "燕园街道",
                        "neighborhood", Json.obj("name", "", "type", ""), "building", Json.obj("name", "第一教学楼", "type", ""),
                        "businessAreas", List.of()),
                "pois", List.of(), "roads", List.of(), "roadinters", List.of(), "aois", List.of())));
        // Built with an ActivityController so the test can run pause, stop and destroy itself at
        // the end.
        ActivityController<AddCompleteActivity> form = Robolectric.buildActivity(AddCompleteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCompleteActivity.class).putExtra("title", "篮球").putExtra("id", "16")).setup();
        AddCompleteActivity a = form.get();
        click(a, R.id.address_ll);
        // The first chooser Intent is dropped unstarted and the second tap is followed, so the
        // form has opened the chooser twice before it is destroyed.
        nextStarted(a);
        click(a, R.id.address_ll);
        choosePlace(a);
        form.pause().stop().destroy();
        // After destroy, no receiver may remain for the broadcast action the form listens on.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("map.broadcast.action")).size());
    }

    @Test
    public void reusedCourseRowShowsAndKeepsItsOwnRoom() throws Exception {
        signIn("13800000001", "abc123");
        AddCourseActivity a = start(AddCourseActivity.class);
        click(a, R.id.add_time);
        ListView list = a.findViewById(R.id.listview);
        View row = list.getAdapter().getView(0, null, list);
        ((EditText) row.findViewById(R.id.item_address)).setText("理教101");
        // The list hands the first row's view to the second row.
        list.getAdapter().getView(1, row, list);
        EditText room = row.findViewById(R.id.item_address);
        assertEquals("", room.getText().toString());
        room.setText("理教202");
        assertEquals("理教101", ((CourseBean) list.getAdapter().getItem(0)).getAddress());
        assertEquals("理教202", ((CourseBean) list.getAdapter().getItem(1)).getAddress());
    }
}
