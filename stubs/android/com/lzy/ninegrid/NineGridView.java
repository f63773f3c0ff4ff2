// Stand-in for lzy NineGridView (com.lzy.ninegrid), not served by any registry: a plain working
// stand-in. Lays out up to nine square ImageViews, three to a row, each loading its thumbnail with
// Glide; clicking image i opens the adapter's preview of image i.
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.List;

/**
 * Lays every image out three to a row, unlike the library, which sizes a lone image on its own and
 * puts four in a two-by-two grid; thumbnails load through Glide directly, not through the
 * library's settable image loader.
 */
public class NineGridView extends ViewGroup {
    private final int gap = (int) (4 * getResources().getDisplayMetrics().density);

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final NineGridViewClickAdapter adapter) {
        removeAllViews();
        List<ImageInfo> images = adapter.getImageInfo();
        for (int i = 0; i < Math.min(9, images.size()); i++) {
            final int index = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(images.get(i).getThumbnailUrl()).into(image);
            image.setOnClickListener(v -> adapter.onImageItemClick(index));
            addView(image);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = (width - 2 * gap) / 3;
        int rows = (getChildCount() + 2) / 3;
        measureChildren(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = i % 3 * (child.getMeasuredWidth() + gap);
            int top = i / 3 * (child.getMeasuredHeight() + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
