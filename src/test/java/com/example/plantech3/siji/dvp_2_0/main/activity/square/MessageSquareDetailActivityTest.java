package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.SquareAppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import backend.Json;

public class MessageSquareDetailActivityTest extends SquareAppTest {

    @Test
    public void aSquareMessageOpensItsPostWithComments() throws Exception {
        synchronized (backend.state()) {
            backend.state().table("comment").add(Json.obj("id", 401L, "model", "blade_trends", "relevantId", "312",
                    "createUser", 3L, "sendId", 3L, "sendName", "李小红", "sendHreadUrl", "2", "receiveName", "李小红",
                    "notifyMsg", "有人吗", "createTime", "2024-03-02 08:00:00", "comments", new ArrayList<>()));
        }
        signInWithProfile("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageSquareDetailActivity.class).putExtra("id", "312");
        MessageSquareDetailActivity detail = start(MessageSquareDetailActivity.class, intent);
        ListView comments = detail.findViewById(R.id.comment_list);
        waitUntil(() -> comments.getCount() == 1);
        assertEquals("第12条动态", ((TextView) detail.findViewById(R.id.content)).getText().toString());
        assertEquals("李小红", ((TextView) detail.findViewById(R.id.username)).getText().toString());
        assertEquals("有人吗", ((TextView) row(comments, 0).findViewById(R.id.content)).getText().toString());
    }
}
