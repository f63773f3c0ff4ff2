// Stand-in for androidlongs pickview's WheelView (com.androidlongs.androidpoptimeandoptionlibrary
// .lib), not served by any registry: a plain working stand-in. A single-choice ListView of the
// adapter's items (each followed by the label given to setTime) instead of a turning wheel;
// getCurrentItem() is the checked index. Tapping item i (performItemClick) or setCurrentItem(i)
// selects it.
package com.androidlongs.androidpoptimeandoptionlibrary.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.androidlongs.androidpoptimeandoptionlibrary.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends android.widget.ListView {
    private WheelAdapter<?> adapter;
    private String label = "";

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        showItems();
    }

    public void setTime(String label) {
        this.label = label;
        showItems();
    }

    public void setCurrentItem(int index) {
        setItemChecked(index, true);
        setSelection(index);
    }

    public int getCurrentItem() {
        return getCheckedItemPosition();
    }

    private void showItems() {
        if (adapter == null) return;
        int current = Math.max(0, Math.min(getCurrentItem(), adapter.getItemsCount() - 1));
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemsCount(); i++) items.add(adapter.getItem(i) + label);
        super.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_activated_1, items));
        setCurrentItem(current);
    }
}
