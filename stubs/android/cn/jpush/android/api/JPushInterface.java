// Stand-in for JPush (cn.jpush.android.api), not served by any registry and not rebuilt: no push
// service. setAlias keeps the alias in the app's SharedPreferences ("jpush", key "alias");
// openNotification sends the broadcast JPush sends when the user opens a notification, to the
// app's own receiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
    }

    /** What a push opened by the user would deliver: alert title and the JSON extras. */
    public static void openNotification(Context context, String alertTitle, String extraJson) {
        Intent intent = new Intent(ACTION_NOTIFICATION_OPENED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ALERT, alertTitle);
        intent.putExtra(EXTRA_EXTRA, extraJson);
        context.sendBroadcast(intent);
    }
}
