package com.example.plantech3.siji.dvp_2_0.main.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.plantech3.siji.dvp_2_0.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Helpers of the account and profile tests: typing, tapping list rows, dialogs and toasts.
 */
public abstract class AccountAppTest extends AppTest {

    protected static Intent intent(Class<?> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    /** Taps row position of a list or grid once it has that many rows. */
    protected static void tapRow(AdapterView<?> list, int position) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen's progress dialog (the latest dialog) has closed. */
    protected static void waitUntilLoaded() {
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The dialog shown last, e.g. a TimePickerView, whose confirm button is android.R.id.button1. */
    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
