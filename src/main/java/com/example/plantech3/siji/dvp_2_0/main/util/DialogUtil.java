/*
 * Holds one shared instance that shows three kinds of dialog: a full-width bottom sheet, a
 * centered dialog and a centered dialog for input. Each show call inflates the given layout,
 * builds a new dialog and stores both in the public fields for that kind. Callers find their views
 * and dismiss the dialog through those fields, and a later call of the same kind overwrites them.
 */
package com.example.plantech3.siji.dvp_2_0.main.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.plantech3.siji.R;

/**
 * 全平台通用dialog
 */
public class DialogUtil {
    public Dialog dialog_bottom;
    public View dialog_bottom_layout;

    public AlertDialog dialog_center;
    public View dialog_center_layout;

    public AlertDialog dialog_center_edit;
    public View dialog_center_edit_layout;

    private static DialogUtil dialogUtil;

    private DialogUtil() {

    }

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static DialogUtil getInstance() {
        if (dialogUtil == null) {
            dialogUtil = new DialogUtil();
        }
        return dialogUtil;
    }

    public void showBottomDialog(Context context, int resId) {
        dialog_bottom_layout = View.inflate(context, resId, null);
        dialog_bottom = new Dialog(context, R.style.ShopDialogStyle);
        dialog_bottom.setContentView(dialog_bottom_layout);
        Window window = dialog_bottom.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();// 获取Display对象
        // Anchors the dialog to the bottom edge and, with x and y at 0 and the width set to the
        // display width, spans the full screen width.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;// 设置x坐标
        layoutParams.y = 0;// 设置y坐标
        layoutParams.width = display.getWidth();// 宽度与屏幕相同
        // Applies the changed attributes to the window before it is shown.
        dialog_bottom.onWindowAttributesChanged(layoutParams);
        dialog_bottom.setCanceledOnTouchOutside(true);// 点击外部可取消
        dialog_bottom.show();
    }

    public void showCenterDialog(Context context, int resId) {
        dialog_center_layout = View.inflate(context, resId, null);
        dialog_center = new AlertDialog.Builder(context, R.style.NoBackGroundDialog).create();
        // setContentView comes after show, once the AlertDialog has built its own layout, so the
        // inflated layout replaces that layout.
        dialog_center.show();
        dialog_center.setContentView(dialog_center_layout);
    }

    public void showCenterEditDialog(Context context, int resId) {
        dialog_center_edit_layout = View.inflate(context, resId, null);
        dialog_center_edit = new AlertDialog.Builder(context, R.style.NoBackGroundDialog).create();
        // The context must be an Activity or the cast throws a ClassCastException. The view passed
        // to setView is a separate inflation that setContentView later replaces. Callers must
        // therefore look up views in dialog_center_edit_layout.
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        dialog_center_edit.setView(layoutInflater.inflate(resId, null));
        dialog_center_edit.show();
        dialog_center_edit.setContentView(dialog_center_edit_layout);
    }
}
