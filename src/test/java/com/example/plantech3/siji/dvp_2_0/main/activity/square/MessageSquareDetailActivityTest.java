/*
 * Tests opening post 312 from a message and replying in its comment thread. The test seeds comment
 * 401 under the state's lock, starts the detail screen with the post id as an extra, and checks
 * the post and its comment. replies counts the nested replies on comment 401, which shows whether
 * a send went in as a reply or as a new comment.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.SquareAppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Json;

public class MessageSquareDetailActivityTest extends SquareAppTest {

    @Test
    public void aSquareMessageOpensItsPostWithComments() throws Exception {
        // The test seeds a comment on post 312 under the state's lock, as the tests here do
        // whenever they touch tables.
        synchronized (backend.state()) {
            backend.state().table("comment").add(Json.obj("id", 401L, "model", "blade_trends", "relevantId", "312",
                    "createUser", 3L, "sendId", 3L, "sendName", "李小红", "sendHreadUrl", "2", "receiveName", "李小红",
                    "notifyMsg", "有人吗", "createTime", "2024-03-02 08:00:00", "comments", new ArrayList<>()));
        }
        signInWithProfile("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageSquareDetailActivity.class).putExtra("id", "312");
        MessageSquareDetailActivity detail = start(MessageSquareDetailActivity.class, intent);
        ListView comments = detail.findViewById(R.id.comment_list);
        // The seeded comment is the post's only one, so the list shows one row.
        waitUntil(() -> comments.getCount() == 1);
        assertEquals("第12条动态", ((TextView) detail.findViewById(R.id.content)).getText().toString());
        assertEquals("李小红", ((TextView) detail.findViewById(R.id.username)).getText().toString());
        assertEquals("有人吗", ((TextView) row(comments, 0).findViewById(R.id.content)).getText().toString());

        // A reply, then a tap on the input field: the next message is a new comment, not another reply.
        clickIn(row(comments, 0), R.id.comment_receive);
        send(detail, "回复");
        waitUntil(() -> replies() == 1);
        click(detail, R.id.send_message);
        send(detail, "新评论");
        // Waiting on either outcome ends the wait as soon as the message lands. The assertion then
        // fails if it was stored as a reply instead.
        waitUntil(() -> replies() == 2 || find("comment", "notifyMsg", "新评论") != null);
        assertNotNull(find("comment", "notifyMsg", "新评论"));
    }

    private static void send(MessageSquareDetailActivity detail, String text) {
        ((EditText) detail.findViewById(R.id.send_message)).setText(text);
        click(detail, R.id.send);
    }

    /**
     * Counts the nested replies of comment 401 under the state's lock.
     */
    private int replies() {
        synchronized (backend.state()) {
            return ((List<?>) backend.state().find("comment", "id", 401L).get("comments")).size();
        }
    }
}
