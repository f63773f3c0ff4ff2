/*
 * Tests the match screen opened from the square page. The first test sets the user's labels, waits
 * for the backend to pair the user with user 3's card, checks the match details, likes the card,
 * and sends a message. The second test seeds eleven messages in the pair's thread and hands page
 * failures to the shared helper. Both tests wait for the square page to show the match before
 * tapping it.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.SquareAppTest;
import com.example.plantech3.siji.dvp_2_0.main.fragment.SquareFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import backend.Json;

public class SecretActivityTest extends SquareAppTest {

    @Test
    public void matchedStudentsLikeEachOtherSeeContactsAndLeaveMessages() throws Exception {
        synchronized (backend.state()) {
            // With these labels set, user 1 shares "音乐" with user 3's card, which appears in the
            // shared-label text.
            backend.state().find("dcrad", "createUser", 1L).put("typeList", new ArrayList<>(Arrays.asList("音乐", "读书")));
        }
        signInWithProfile("13800000001");
        SquareFragment square = squarePage();
        // The backend sets packUser to 1 on user 3's card when it pairs them. The square page
        // hides the no-match view once that shows.
        waitUntil(() -> find("dcrad", "createUser", 3).get("packUser").equals(1L)
                && square.getView().findViewById(R.id.secret_unmathc).getVisibility() == View.GONE);
        clickIn(square.getView(), R.id.secret_match);
        SecretActivity secret = start(SecretActivity.class, nextStarted(square.getActivity()));
        waitUntil(() -> "李小红".equals(((TextView) secret.findViewById(R.id.name)).getText().toString()));
        assertEquals("你与李小红有#音乐#等共同爱好！", ((TextView) secret.findViewById(R.id.same_label)).getText().toString());
        assertEquals(View.VISIBLE, secret.findViewById(R.id.unmatch).getVisibility());
        // getGlobalVisibleRect returns true only when the like button is actually on screen.
        assertTrue("the card's like button on screen", secret.findViewById(R.id.each_other).getGlobalVisibleRect(new Rect()));

        synchronized (backend.state()) {
            // Marks user 3 as having liked already, so the tap below makes the like mutual.
            backend.state().find("dcrad", "createUser", 3).put("likes", 1L);
            backend.state().find("dcrad", "createUser", 1).put("beLiked", 1L);
        }
        click(secret, R.id.each_other);
        // A mutual like shows the match view with contacts. The WeChat id is shown, while the
        // phone stays masked with eleven asterisks.
        waitUntil(() -> secret.findViewById(R.id.match).getVisibility() == View.VISIBLE);
        assertEquals("lxh_wx", ((TextView) secret.findViewById(R.id.wechat)).getText().toString());
        assertEquals("***********", ((TextView) secret.findViewById(R.id.phone)).getText().toString());

        click(secret, R.id.send_message);
        ((EditText) secret.findViewById(R.id.send_message)).setText("你好呀");
        click(secret, R.id.send);
        waitUntil(() -> find("comment", "notifyMsg", "你好呀") != null);
        Map<String, Object> message = find("comment", "notifyMsg", "你好呀");
        // A message on a match is stored with model "blade_dcard" and the relevantId of user 3's
        // card.
        assertEquals("blade_dcard", message.get("model"));
        assertEquals(Json.str(find("dcrad", "createUser", 3), "relevantId"), message.get("relevantId"));
    }

    @Test
    public void failedMessagePagesStopSpinningAndTheFailedPageLoadsNextTime() throws Exception {
        signInWithProfile("13800000001");
        SquareFragment square = squarePage();
        waitUntil(() -> find("dcrad", "createUser", 3).get("packUser").equals(1L)
                && square.getView().findViewById(R.id.secret_unmathc).getVisibility() == View.GONE);
        synchronized (backend.state()) {
            String thread = Json.str(backend.state().find("dcrad", "createUser", 3L), "relevantId");
            // Seeds eleven messages in the pair's thread, the count the helper later expects to be
            // loaded.
            for (long i = 1; i <= 11; i++) {
                backend.state().table("comment").add(Json.obj("id", 900 + i, "model", "blade_dcard", "relevantId", thread,
                        "createUser", 3L, "sendId", 3L, "sendName", "李小红", "sendHreadUrl", "2", "receiveName", "张小明",
                        "notifyMsg", "留言" + i, "createTime", "2024-03-02 08:00:00", "comments", new ArrayList<>()));
            }
        }
        clickIn(square.getView(), R.id.secret_match);
        SecretActivity secret = start(SecretActivity.class, nextStarted(square.getActivity()));
        failedPagesThenTheFailedPage("/blade-activity/activity/findComment", secret.findViewById(R.id.listview),
                secret.findViewById(R.id.refreshLayout), 11);
    }
}
