/*
 * Tests the privacy screen's QQ toggle and its handling of missing data. The first test toggles QQ
 * twice and checks after each tap that the card's yesQq flag and qq value change together. The
 * second test blanks the user's contacts and hides QQ, checks what the screen shows, then reopens
 * it with no card and checks that no response callback threw.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.SquareAppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Backend;
import backend.Json;

public class MySecretActivityTest extends SquareAppTest {

    @Test
    public void hidingThenShowingQqIsSaved() throws Exception {
        signInWithProfile("13800000001");
        MySecretActivity mine = start(MySecretActivity.class);
        waitUntil(() -> "张小明".equals(((TextView) mine.findViewById(R.id.name)).getText().toString()));

        click(mine, R.id.secret_qq_selet);
        // One tap sets yesQq to 2 and clears qq on the card.
        waitUntil(() -> Json.num(find("dcrad", "createUser", 1), "yesQq", 0) == 2);
        assertEquals("", find("dcrad", "createUser", 1).get("qq"));
        // The next tap waits for the dialog from the first one to close.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(mine, R.id.secret_qq_selet);
        waitUntil(() -> Json.num(find("dcrad", "createUser", 1), "yesQq", 0) == 1);
        // Showing QQ again sets yesQq back to 1 and copies the profile's QQ onto the card.
        assertEquals("10001", find("dcrad", "createUser", 1).get("qq"));
    }

    @Test
    public void unfilledContactsAndAMissingCardLeaveTheScreenWorking() throws Exception {
        synchronized (backend.state()) {
            // With no contacts on the profile and QQ hidden, the screen must still load.
            backend.state().userById(1).wechat = null;
            backend.state().userById(1).qq = null;
            backend.state().find("dcrad", "createUser", 1L).put("yesQq", 2L);
        }
        signInWithProfile("13800000001");
        MySecretActivity mine = start(MySecretActivity.class);
        waitUntil(() -> "13800000001".equals(((TextView) mine.findViewById(R.id.phone)).getText().toString()));
        // A missing WeChat is shown as eight asterisks.
        assertEquals("********", ((TextView) mine.findViewById(R.id.wechat)).getText().toString());
        click(mine, R.id.secret_qq_selet);
        // With no QQ on the profile, the toggle is refused with this toast.
        assertEquals("请先完善您的QQ号", ShadowToast.getTextOfLatestToast());

        // From here on, the card list returns no records.
        backend.route("/blade-trends/dcrad/list", req -> Backend.ok(Json.obj("records", new ArrayList<>(), "total", 0)));
        start(MySecretActivity.class);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // FinalOkgo logs a callback that threw under "<bean>-exception" and hands the reply to onError.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.tag.endsWith("SecretMatchBean-exception")));
    }
}
