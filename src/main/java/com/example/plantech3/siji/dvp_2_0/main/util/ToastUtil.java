/*
 * Shows short and long toasts through two static Toast objects built from the application context
 * on first use. Later calls change the text of the existing toast and show it again instead of
 * creating a new one each time.
 */
package com.example.plantech3.siji.dvp_2_0.main.util;

import android.widget.Toast;

import com.example.plantech3.siji.dvp_2_0.common.util.ContextUtil;

public class ToastUtil {
    private static Toast mShorToast;// 短时间toast

    private static Toast mLongToast;// 长时间toast

    public static void showToast(String responseInfo) {
        // The first call creates the toast with the message, and later calls only replace its
        // text.
        if (mShorToast == null) {
            mShorToast = Toast.makeText(ContextUtil.getContext(), responseInfo,
                    Toast.LENGTH_SHORT);
        } else {
            mShorToast.setText(responseInfo);
        }
        mShorToast.show();
    }

    public static void showLongToast(String responseInfo) {
        // Kept apart from the short toast so that each keeps its own duration.
        if (mLongToast == null) {
            mLongToast = Toast.makeText(ContextUtil.getContext(), responseInfo,
                    Toast.LENGTH_LONG);
        } else {
            mLongToast.setText(responseInfo);
        }
        mLongToast.show();
    }
}
