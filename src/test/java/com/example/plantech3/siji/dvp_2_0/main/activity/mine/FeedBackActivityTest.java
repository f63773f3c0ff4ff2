/*
 * Checks the feedback screen against the backend's complaints table. Submitting with no text must
 * only toast. With text, a category chosen through needs_ll and two album pictures, the screen
 * must finish, and the stored row must hold the text, type 3 and two comma-separated file ids. The
 * second test prepares four pictures. The photo holder must stop at three, hide its add button
 * when full, and free one slot once a removal is confirmed.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.plantech3.siji.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

public class FeedBackActivityTest extends ServicesTest {

    @Test
    public void feedbackWithTextAndPhotosReachesTheBackend() throws Exception {
        signInWithProfile("13800000001");
        pictures(2);
        FeedBackActivity feed = start(FeedBackActivity.class);
        click(feed, R.id.submit);
        assertEquals("请留下您的宝贵意见吧", toast());

        ((EditText) feed.findViewById(R.id.feed)).setText("课表页面希望能显示周数");
        click(feed, R.id.needs_ll);
        pickFromAlbum(feed);
        // Each picked picture adds one child, so two children mean both arrived, and the second
        // must also be visible on screen.
        waitUntil(() -> ((ViewGroup) feed.findViewById(R.id.add_feed_ll)).getChildCount() == 2);
        assertTrue(((ViewGroup) feed.findViewById(R.id.add_feed_ll)).getChildAt(1).findViewById(R.id.photo).getGlobalVisibleRect(new Rect()));
        click(feed, R.id.submit);
        waitUntil(feed::isFinishing);

        Map<String, Object> row = rows("complaints").get(0);
        assertEquals("课表页面希望能显示周数", row.get("content"));
        // Type 3 is the value the stored row must carry for the category chosen through needs_ll.
        assertEquals(3L, row.get("type"));
        assertEquals(2, ((String) row.get("fileId")).split(",").length);
    }

    @Test
    public void atMostThreePhotosAreHeld() throws Exception {
        signInWithProfile("13800000001");
        pictures(4);
        FeedBackActivity feed = start(FeedBackActivity.class);
        ViewGroup photos = feed.findViewById(R.id.add_feed_ll);
        TextView count = feed.findViewById(R.id.img_num);
        pickFromAlbum(feed);
        waitUntil(() -> photos.getChildCount() == 3);
        assertEquals("3/3", count.getText().toString());
        assertEquals(View.GONE, feed.findViewById(R.id.add_photo).getVisibility());

        photos.getChildAt(0).findViewById(R.id.close).performClick();
        // Removing a photo asks first; the latest alert dialog's positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "2/3".equals(count.getText().toString()));
        assertEquals(View.VISIBLE, feed.findViewById(R.id.add_photo).getVisibility());

        // With four pictures on offer, picking again fills only the one free slot, back to 3/3.
        pickFromAlbum(feed);
        waitUntil(() -> photos.getChildCount() == 3);
        assertEquals("3/3", count.getText().toString());
    }
}
