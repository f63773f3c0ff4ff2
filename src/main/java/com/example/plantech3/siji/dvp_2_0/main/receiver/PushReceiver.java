/*
 * Opens TransparentActivity when the user taps a JPush notification, passing on the broadcast's
 * extras; broadcasts with any other action are ignored.
 */
package com.example.plantech3.siji.dvp_2_0.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.plantech3.siji.dvp_2_0.main.activity.TransparentActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush's notification-opened broadcast: shows the push in TransparentActivity with its extras.
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent open = new Intent(context, TransparentActivity.class);
            open.putExtras(intent.getExtras());
            // A receiver's context is not an activity, so starting an activity from it needs a new
            // task.
            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        }
    }
}
