// Stand-in for SmartRefreshLayout's MaterialHeader (com.scwang.smartrefresh.header), not served by
// any registry: a plain working stand-in, a spinning progress circle in the first scheme color.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class MaterialHeader extends ProgressBar {
    public MaterialHeader(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public MaterialHeader setColorSchemeResources(int... colorIds) {
        setIndeterminateTintList(ColorStateList.valueOf(getContext().getColor(colorIds[0])));
        return this;
    }
}
