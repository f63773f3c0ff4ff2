/*
 * Starts the coming-soon screen and checks that exactly one view shows the text "敬请期待" and that
 * this view is visible.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import java.util.ArrayList;

public class AnticipateActivityTest extends AccountAppTest {

    @Test
    public void showsTheComingSoonPage() {
        AnticipateActivity screen = start(AnticipateActivity.class);
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window's view tree, not only the content view.
        screen.getWindow().getDecorView().findViewsWithText(found, "敬请期待", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertEquals(View.VISIBLE, found.get(0).getVisibility());
    }
}
