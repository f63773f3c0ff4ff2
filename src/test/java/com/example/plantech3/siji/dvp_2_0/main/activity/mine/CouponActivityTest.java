/*
 * Checks the coupon list. A profile-backed account must get two coupons whose rows show amount,
 * kind, spending threshold and expiry. Using the second coupon must close the screen and leave
 * MainActivity on its mine tab. An account with no coupons must get the empty view and an empty
 * adapter.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.AppTest;
import com.example.plantech3.siji.dvp_2_0.main.activity.MainActivity;

import org.junit.Test;

public class CouponActivityTest extends AppTest {

    /**
     * Reads a TextView inside a list row by id, since rows are plain views and not activities.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void couponsListAndUseGoesToServiceTab() throws Exception {
        signInWithProfile("13800000001");
        // MainActivity is started first, so after the coupon screen finishes there is a main
        // screen whose selected tab can be checked.
        MainActivity main = start(MainActivity.class);
        CouponActivity screen = start(CouponActivity.class);
        ListView list = screen.findViewById(R.id.listvew);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.empty).getVisibility());
        // Rows are built straight from the adapter with no recycled view, so the checks do not
        // depend on the list being laid out.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("5", text(first, R.id.textview1));
        assertEquals("优惠券", text(first, R.id.coupon_status));
        assertEquals("满30元可用", text(first, R.id.use_limit));
        assertEquals("2030-12-31截至", text(first, R.id.validity));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("折扣券", text(second, R.id.coupon_status));
        // For the second coupon the validity field holds the no-limit text instead of a date.
        assertEquals("无条件限制", text(second, R.id.validity));

        second.findViewById(R.id.coupon_use).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(main.findViewById(R.id.main_mine).isSelected());
        assertTrue(main.findViewById(R.id.mine_name).isShown());
    }

    @Test
    public void noCouponsShowsTheEmptyView() throws Exception {
        signIn("13800000002", "abc123");
        CouponActivity screen = start(CouponActivity.class);
        waitUntil(() -> screen.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) screen.findViewById(R.id.listvew)).getAdapter().getCount());
    }
}
