// Stand-in for addapp pickers' ConvertUtils (cn.addapp.pickers.util), not served by any registry:
// a plain working stand-in, dp to pixels.
package cn.addapp.pickers.util;

import android.content.Context;

public class ConvertUtils {
    public static int toPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
