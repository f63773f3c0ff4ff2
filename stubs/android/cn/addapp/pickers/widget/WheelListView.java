// Stand-in for addapp pickers' WheelListView (cn.addapp.pickers.widget), not served by any
// registry: a plain working stand-in. A single-choice ListView of the items instead of a turning
// wheel; the selected item gets the selected text color. Tapping item i (performItemClick) selects
// it and calls onItemSelected(i, item) on the main thread; setSelectedIndex selects silently.
package cn.addapp.pickers.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.addapp.pickers.common.LineConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WheelListView extends ListView {
    public interface OnWheelChangeListener {
        void onItemSelected(int index, String item);
    }

    private final List<String> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private int selectedColor = 0xFF000000, unselectedColor = 0xFF888888, textSize = 16;
    private OnWheelChangeListener listener;

    public WheelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                view.setTextColor(position == getCheckedItemPosition() ? selectedColor : unselectedColor);
                return view;
            }
        };
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> {
            invalidateViews();
            if (listener != null) listener.onItemSelected(position, items.get(position));
        });
    }

    public void setItems(String[] items) {
        setItems(Arrays.asList(items));
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int index) {
        setItemChecked(index, true);
        setSelection(index);
        invalidateViews();
    }

    public void setSelectedTextColor(int color) {
        selectedColor = color;
    }

    public void setUnSelectedTextColor(int color) {
        unselectedColor = color;
    }

    public void setTextSize(int sp) {
        textSize = sp;
    }

    public void setLineConfig(LineConfig config) {
        ColorDrawable line = new ColorDrawable(config.getColor());
        line.setAlpha(config.getAlpha());
        setDivider(line);
        setDividerHeight((int) config.getThick());
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }
}
