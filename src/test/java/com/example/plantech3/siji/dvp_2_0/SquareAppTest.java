package com.example.plantech3.siji.dvp_2_0;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.main.activity.MainActivity;
import com.example.plantech3.siji.dvp_2_0.main.fragment.SquareFragment;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.SquareApi;

/** Square tests: a signed-in student (with the cached "userInfo" the square reads), list rows and dialogs. */
public abstract class SquareAppTest extends AppTest {

    /** The main screen, as login leaves the student, switched to its square page by the bottom bar. */
    protected static SquareFragment squarePage() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_square);
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof SquareFragment) {
                return (SquareFragment) page;
            }
        }
        throw new AssertionError("no square page");
    }

    /** Row i of a list, as its adapter builds it (listeners bound to that item). */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    protected static void clickIn(View parent, int id) {
        parent.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the centre dialog DialogUtil shows last. */
    protected static void clickDialog(int id) {
        clickIn(DialogUtil.getInstance().dialog_center_layout, id);
    }

    protected List<Map<String, Object>> table(String name) {
        synchronized (backend.state()) {
            return backend.state().table(name);
        }
    }

    protected Map<String, Object> find(String table, String field, Object value) {
        synchronized (backend.state()) {
            return backend.state().find(table, field, value);
        }
    }

    /**
     * A page of 10 rows: a load-more the endpoint refuses ends, the next one brings the list to full rows,
     * and a refresh that fails ends too.
     */
    protected void failedPagesThenTheFailedPage(String endpoint, ListView list, SmartRefreshLayout refresh, int full) {
        waitUntil(() -> list.getCount() == 10);
        backend.route(endpoint, req -> Backend.fail(500, "x"));
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> !refresh.isLoading());
        SquareApi.register(backend);
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> list.getCount() == full);

        backend.route(endpoint, req -> {
            throw new RuntimeException("down");
        });
        assertTrue(refresh.autoRefresh());
        waitUntil(() -> !refresh.isRefreshing());
    }
}
