/*
 * Tests reporting a post opened from a message. The report screen is started with the Intent the
 * detail screen fired, so it gets the post's id and author. The test checks that submitting with
 * no reason is refused, then submits two reasons and checks the complaint row.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.SquareAppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Json;

public class ReportActivityTest extends SquareAppTest {

    @Test
    public void reportAPostOpenedFromAMessageWithTwoReasons() throws Exception {
        signInWithProfile("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageSquareDetailActivity.class).putExtra("id", "312");
        MessageSquareDetailActivity detail = start(MessageSquareDetailActivity.class, intent);
        waitUntil(() -> "第12条动态".equals(((TextView) detail.findViewById(R.id.content)).getText().toString()));
        click(detail, R.id.more_square);
        clickDialog(R.id.report);
        // The report screen is started with the Intent the detail screen fired, which carries the
        // post id and author.
        ReportActivity report = start(ReportActivity.class, nextStarted(detail));

        click(report, R.id.submit);
        // Submitting with no reason chosen is refused with this toast.
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        click(report, R.id.rubbish);
        click(report, R.id.tort);
        click(report, R.id.submit);
        waitUntil(report::isFinishing);
        Map<String, Object> complaint = table("complaints").get(0);
        // The two reasons chosen are stored as their codes joined by a comma, "1,4".
        assertEquals("1,4", complaint.get("secondType"));
        // beUser is the post's author, user 3.
        assertEquals(3L, Json.num(complaint, "beUser", 0));
        assertEquals("312", complaint.get("relevanceId"));
        assertTrue(ShadowToast.showedToast("您的举报我们已经收到了"));
    }
}
