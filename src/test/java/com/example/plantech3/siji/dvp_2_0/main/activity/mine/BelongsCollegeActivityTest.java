/*
 * Opens the university picker against the test backend and checks its paging, its letter headers,
 * its search and the index bar. A row whose type is 1 starts a letter group, and headers() reads
 * these rows into a string, so every page, sorted or not, must mark one row per new letter.
 * Load-more must continue the current search, and a failed load-more must end the loading state
 * and ask for the same page again.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;
import backend.Json;

public class BelongsCollegeActivityTest extends AccountAppTest {

    /** The letters shown as headers, in list order, e.g. "ABC". */
    private static String headers(ListView list) {
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ColleageBean.DataBean.RecordsBean row = (ColleageBean.DataBean.RecordsBean) list.getAdapter().getItem(i);
            // Type 1 marks the first row of a letter group; that row's initial is the group's
            // header.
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
        // The first page fills the list with 30 rows.
        waitUntil(() -> list.getAdapter().getCount() == 30);
        assertEquals("ABCDFGHJLNQST", headers(list));

        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
        // The second page adds 10 rows and only the letters not yet shown.
        waitUntil(() -> list.getAdapter().getCount() == 40);
        assertEquals("ABCDFGHJLNQSTWXYZ", headers(list));

        View bar = screen.findViewById(R.id.indesideBar);
        // The bar is treated as 27 equal slots, and y is the middle of X's slot: 'X' - 'A' is 23,
        // so y = height × 23.5 / 27.
        float y = bar.getHeight() * (("X".charAt(0) - 'A') + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Lets the jump posted by the touch run before the first visible row is read.
        shadowOf(Looper.getMainLooper()).idle();
        ColleageBean.DataBean.RecordsBean top = (ColleageBean.DataBean.RecordsBean) list.getAdapter().getItem(list.getFirstVisiblePosition());
        // The jump lands on the row that starts the X group.
        assertEquals("X", top.getInitial());
        assertEquals(1, top.getType());
    }

    @Test
    public void searchListsOnlyMatchingUniversitiesWithTheirHeaders() {
        BelongsCollegeActivity screen = start(BelongsCollegeActivity.class);
        ListView list = screen.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 30);
        click(screen, R.id.search_tv);
        // An empty search is refused with a toast that asks for a university name.
        assertEquals("请输入大学", toast());

        type(screen, R.id.search_et, "交通");
        click(screen, R.id.search_tv);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Each of the two matches starts its own letter group, S and then X.
        assertEquals("SX", headers(list));
        assertEquals("上海交通大学", ((ColleageBean.DataBean.RecordsBean) list.getAdapter().getItem(0)).getName());
        assertEquals("西安交通大学", ((ColleageBean.DataBean.RecordsBean) list.getAdapter().getItem(1)).getName());
    }

    @Test
    public void unsortedPageGetsOneHeaderPerLetter() {
        // The page comes back as B, A, B, and the list must still show A before B with one header
        // each.
        backend.route("/blade-user/university/list", r -> Backend.ok(Json.obj("total", 3, "records", List.of(
                Json.obj("id", 1, "name", "北京大学", "initial", "B", "logo", ""),
                Json.obj("id", 34, "name", "安徽大学", "initial", "A", "logo", ""),
                Json.obj("id", 21, "name", "北京师范大学", "initial", "B", "logo", "")))));
        BelongsCollegeActivity screen = start(BelongsCollegeActivity.class);
        ListView list = screen.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("AB", headers(list));
    }

    @Test
    public void loadMoreAfterASearchBringsMoreOfTheSearch() {
        synchronized (backend.state()) {
            // A name without 大学 in it, so the search filter can be seen working.
            backend.state().table("university").add(Json.obj("id", 41L, "name", "测试学院", "initial", "C", "logo", ""));
        }
        BelongsCollegeActivity screen = start(BelongsCollegeActivity.class);
        ListView list = screen.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 30);
        type(screen, R.id.search_et, "大学");
        click(screen, R.id.search_tv);
        // The search results replace the first page with 30 rows, and every one of them contains
        // the term.
        waitUntil(() -> names(list).size() == 30 && names(list).stream().allMatch(n -> n.contains("大学")));
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Loading more must fetch the next page of the search, not of the full list, so the 测试学院
        // row never shows up.
        waitUntil(() -> list.getAdapter().getCount() > 30);
        assertEquals(40, names(list).size());
        assertTrue(names(list).stream().allMatch(n -> n.contains("大学")));
    }

    @Test
    public void failedLoadMoreEndsAndAsksForTheSamePageAgain() {
        BelongsCollegeActivity screen = start(BelongsCollegeActivity.class);
        ListView list = screen.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 30);
        // A concurrent list, because the route handler adds to it while the test polls it.
        List<String> asked = new CopyOnWriteArrayList<>();
        backend.route("/blade-user/university/list", r -> {
            asked.add(r.param("current"));
            // The first request gets a backend failure with message "x", and later requests throw.
            if (asked.size() == 1) {
                return Backend.fail(500, "x");
            }
            throw new RuntimeException("down");
        });
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        waitUntil(() -> "x".equals(toast()));
        // The failure has to end the loading state, or a further load-more could not start.
        assertFalse(refresh.isLoading());
        refresh.autoLoadMore();
        waitUntil(() -> asked.size() == 2 && !refresh.isLoading());
        // autoLoadMore returning true shows the failures did not mark the list as having no more
        // data.
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> asked.size() == 3);
        // The page number does not advance on failure, so all three requests ask for page 2.
        assertEquals(List.of("2", "2", "2"), asked);
        assertEquals(30, list.getAdapter().getCount());
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ColleageBean.DataBean.RecordsBean) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }
}
