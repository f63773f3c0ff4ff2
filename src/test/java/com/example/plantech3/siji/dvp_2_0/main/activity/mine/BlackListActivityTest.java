/*
 * Seeds one blacklist row for the signed-in user, opens BlackListActivity, and checks that the row
 * shows its name. Pressing the row's remove button must empty both the list and the backend's
 * blacklist table and show the removal toast.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.SquareAppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Json;

public class BlackListActivityTest extends SquareAppTest {

    @Test
    public void blacklistListsAndRemoves() throws Exception {
        synchronized (backend.state()) {
            // The row belongs to user 1, who is the user signed in below.
            backend.state().table("blacklist").add(Json.obj("id", 700L, "createUser", 1L, "blackUser", 3L,
                    "blackName", "李小红", "packUserUrl", "2"));
        }
        signInWithProfile("13800000001");
        BlackListActivity black = start(BlackListActivity.class);
        ListView list = black.findViewById(R.id.listview);
        waitUntil(() -> list.getCount() == 1);
        assertEquals("李小红", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());

        // Removing must update the backend table as well as the shown list.
        clickIn(row(list, 0), R.id.cancel_black);
        waitUntil(() -> list.getCount() == 0);
        assertEquals(0, table("blacklist").size());
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
    }
}
