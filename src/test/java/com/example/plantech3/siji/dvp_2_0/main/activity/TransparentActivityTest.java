/*
 * Tests how tapped push notifications are shown. JPush's openNotification lets the app's receiver
 * start TransparentActivity, which reads the "type" in the JSON extra. It then either shows the
 * center dialog with the alert text and a button leading to the message centre or the lottery
 * records, or shows no dialog at all. openPush resets DialogUtil's shared layout field before each
 * push, so each test reads only its own dialog.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.AppTest;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.LotteryRecordActivity;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

public class TransparentActivityTest extends AppTest {

    /** Opens a push as the user would, and returns the screen the app's receiver started for it. */
    private static TransparentActivity openPush(String alert, String extra) {
        // Cleared so that a push showing no dialog leaves the field null.
        DialogUtil.getInstance().dialog_center_layout = null;
        JPushInterface.openNotification(RuntimeEnvironment.getApplication(), alert, extra);
        // Running the main looper lets the receiver start its activity before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), shown.getComponent().getClassName());
        return start(TransparentActivity.class, shown);
    }

    @Test
    public void teamPushShowsItsTitleAndOpensTheMessageCentre() {
        TransparentActivity screen = openPush("李华邀请你加入羽毛球组队", "{\"type\":\"blade_team\"}");
        TextView title = DialogUtil.getInstance().dialog_center_layout.findViewById(R.id.title);
        assertEquals("李华邀请你加入羽毛球组队", title.getText().toString());
        // showDetail opens the message centre and finishes the transparent screen.
        DialogUtil.getInstance().dialog_center_layout.findViewById(R.id.showDetail).performClick();
        Intent next = nextStarted(screen);
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void prizePushOpensTheLotteryRecords() {
        TransparentActivity screen = openPush("中奖通知", "{\"type\":\"1\"}");
        // For type "1", the receive button opens the lottery records.
        DialogUtil.getInstance().dialog_center_layout.findViewById(R.id.receive).performClick();
        assertEquals(LotteryRecordActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void squarePushShowsNoDialogAndATapCloses() {
        TransparentActivity screen = openPush("有人赞了你", "{\"type\":\"blade_trends\"}");
        assertNull(DialogUtil.getInstance().dialog_center_layout);
        // No dialog is shown for this type; tapping the root layout closes the screen.
        click(screen, R.id.linear);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void malformedExtrasShowTheAlertDialog() {
        // Both non-JSON text and a null extra fall back to the dialog showing the alert text.
        for (String extra : new String[]{"not json", null}) {
            openPush("系统消息", extra);
            TextView title = DialogUtil.getInstance().dialog_center_layout.findViewById(R.id.title);
            assertEquals("系统消息", title.getText().toString());
        }
    }
}
