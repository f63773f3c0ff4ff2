package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.main.activity.AccountAppTest;
import com.example.plantech3.siji.dvp_2_0.main.bean.ColleageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

public class BelongsCollegeActivityTest extends AccountAppTest {

    /** The letters shown as headers, in list order, e.g. "ABC". */
    private static String headers(ListView list) {
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ColleageBean.DataBean.RecordsBean row = (ColleageBean.DataBean.RecordsBean) list.getAdapter().getItem(i);
            if (row.getType() == 1) {
                letters.append(row.getInitial());
            }
        }
        return letters.toString();
    }

    @Test
    public void eachLetterGetsOneHeaderOnEveryPageAndTheIndexBarJumpsToIt() {
        BelongsCollegeActivity screen = start(BelongsCollegeActivity.class);
        ListView list = screen.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 30);
        assertEquals("ABCDFGHJLNQST", headers(list));

        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitUntil(() -> list.getAdapter().getCount() == 40);
        assertEquals("ABCDFGHJLNQSTWXYZ", headers(list));

        View bar = screen.findViewById(R.id.indesideBar);
        float y = bar.getHeight() * (("X".charAt(0) - 'A') + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ColleageBean.DataBean.RecordsBean top = (ColleageBean.DataBean.RecordsBean) list.getAdapter().getItem(list.getFirstVisiblePosition());
        assertEquals("X", top.getInitial());
        assertEquals(1, top.getType());
    }

    @Test
    public void searchListsOnlyMatchingUniversitiesWithTheirHeaders() {
        BelongsCollegeActivity screen = start(BelongsCollegeActivity.class);
        ListView list = screen.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 30);
        click(screen, R.id.search_tv);
        assertEquals("请输入大学", toast());

        type(screen, R.id.search_et, "交通");
        click(screen, R.id.search_tv);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("SX", headers(list));
        assertEquals("上海交通大学", ((ColleageBean.DataBean.RecordsBean) list.getAdapter().getItem(0)).getName());
        assertEquals("西安交通大学", ((ColleageBean.DataBean.RecordsBean) list.getAdapter().getItem(1)).getName());
    }
}
