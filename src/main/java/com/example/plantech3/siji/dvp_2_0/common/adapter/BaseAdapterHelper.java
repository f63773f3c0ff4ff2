package com.example.plantech3.siji.dvp_2_0.common.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * One list row: its view, its position and a cache of its child views.
 */
public class BaseAdapterHelper {
    private final SparseArray<View> views = new SparseArray<>();
    final View convertView;
    int position;

    BaseAdapterHelper(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public int getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }
}
