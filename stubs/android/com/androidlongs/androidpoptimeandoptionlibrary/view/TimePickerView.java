// Stand-in for androidlongs pickview's TimePickerView (com.androidlongs.androidpoptimeandoption
// library.view), not served by any registry: a plain working stand-in. A dialog with a title bar
// (cancel = android.R.id.button2, confirm = android.R.id.button1) over one WheelView per field:
// year, month, day, and for Type.ALL hour and minute. Confirm closes it and calls
// onTimeSelect(date) on the main thread; a day past the month's end is taken as its last day.
// The lists don't wrap, so setCyclic has nothing to change.
package com.androidlongs.androidpoptimeandoptionlibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidlongs.androidpoptimeandoptionlibrary.adapter.NumericWheelAdapter;
import com.androidlongs.androidpoptimeandoptionlibrary.lib.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * The day list always holds 1 to 31, whatever month is picked, unlike the library, which narrows
 * the day wheel to the chosen month's length; here getDate takes a day past the month's end as its
 * last day, so 31 with February 2023 gives 28 February.
 */
public class TimePickerView {
    public enum Type { ALL, YEAR_MONTH_DAY }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] LABELS = {"年", "月", "日", "时", "分"};
    private final Dialog dialog;
    private final TextView title;
    private final WheelView[] wheels;
    private int startYear = 1900;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setId(android.R.id.button2);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        title = new TextView(context);
        Button confirm = new Button(context);
        confirm.setId(android.R.id.button1);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onTimeSelect(getDate());
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        LinearLayout row = new LinearLayout(context);
        wheels = new WheelView[type == Type.ALL ? 5 : 3];
        int[][] ranges = {{startYear, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(context);
            wheels[i].setAdapter(new NumericWheelAdapter(ranges[i][0], ranges[i][1], "%d"));
            wheels[i].setTime(LABELS[i]);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, (int) (200 * context.getResources().getDisplayMetrics().density), 1));
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(row);
        dialog.setContentView(root);
        setTime(new Date());
    }

    public void setRange(int startYear, int endYear) {
        Date date = getDate();
        this.startYear = startYear;
        wheels[0].setAdapter(new NumericWheelAdapter(startYear, endYear, "%d"));
        setTime(date);
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int[] offsets = {startYear, 0, 1, 0, 0};
        for (int i = 0; i < wheels.length; i++) {
            int count = wheels[i].getAdapter().getCount();
            wheels[i].setCurrentItem(Math.max(0, Math.min(count - 1, calendar.get(FIELDS[i]) - offsets[i])));
        }
    }

    /**
     * This does nothing in this stub, unlike the library, where it makes every wheel wrap from its
     * last item back to its first.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    private Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        int day = Math.min(wheels[2].getCurrentItem() + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, day);
        for (int i = 3; i < wheels.length; i++) calendar.set(FIELDS[i], wheels[i].getCurrentItem());
        return calendar.getTime();
    }
}
