/*
 * Tests the square feed fragment: paging and refresh, likes, deleting and sharing a post, a
 * student's page and blacklisting, failed loads, its timer thread and the card endpoint. open()
 * loads the feed through squarePage and waits for rows. item(i) then reads the adapter's record
 * beans, while find and table read the backend. addPost writes a trends row under the state's
 * lock, with an id from nextId, for tests that need a post of their own.
 */
package com.example.plantech3.siji.dvp_2_0.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.SquareAppTest;
import com.example.plantech3.siji.dvp_2_0.main.activity.square.SquareOtherInfoActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.SquareListBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import backend.Backend;
import backend.Json;

public class SquareFragmentTest extends SquareAppTest {
    /**
     * Set by open(), which item() relies on, so open must run first.
     */
    private SquareFragment feed;

    private SquareFragment open() {
        feed = squarePage();
        waitUntil(() -> feed.listView.getCount() > 0);
        return feed;
    }

    private SquareListBean.DataBean.RecordsBean item(int i) {
        return (SquareListBean.DataBean.RecordsBean) feed.listView.getItemAtPosition(i);
    }

    private long addPost(long user, String content) {
        synchronized (backend.state()) {
            // The id is taken and the row added under one lock, so no other insert can claim the
            // same id in between.
            long id = backend.state().nextId();
            backend.state().table("trends").add(Json.obj("id", id, "createUser", user, "content", content,
                    "picUrl", "", "createTime", "2024-03-02 08:00:00"));
            return id;
        }
    }

    @Test
    public void feedPagesTenAtATimeStopsAtTheEndAndRefreshRestarts() throws Exception {
        signInWithProfile("13800000001");
        open();
        waitUntil(() -> feed.listView.getChildCount() > 0);
        // Checks that the first row is really on screen and not hidden under the title bar.
        assertTrue("rows on screen below the title bar", feed.listView.getChildAt(0).getGlobalVisibleRect(new Rect()));
        // The first page holds ten of the twelve seeded posts, newest first.
        assertEquals(10, feed.listView.getCount());
        assertEquals("第12条动态", item(0).getContent());
        // Loading more appends the last two posts; after that, autoLoadMore returns false because
        // nothing is left.
        assertTrue(feed.refreshLayout.autoLoadMore());
        waitUntil(() -> feed.listView.getCount() == 12 && !feed.refreshLayout.isLoading());
        assertEquals("第1条动态", item(11).getContent());
        assertFalse("no third page", feed.refreshLayout.autoLoadMore());

        addPost(3, "新动态");
        // A refresh drops the loaded pages and starts again at ten rows, with the new post on top.
        assertTrue(feed.refreshLayout.autoRefresh());
        waitUntil(() -> !feed.refreshLayout.isRefreshing());
        assertEquals(10, feed.listView.getCount());
        assertEquals("新动态", item(0).getContent());
    }

    @Test
    public void likeCountsOncePerStudentAndUnlikeTakesItBack() throws Exception {
        synchronized (backend.state()) {
            // Student 3 has already liked post 312, so the counter starts at 1.
            backend.state().table("like").add(Json.obj("id", 900, "createUser", 3, "relevanceId", "312", "relevanceTable", "blade_trends"));
        }
        signInWithProfile("13800000001");
        open();
        assertEquals("1", ((TextView) row(feed.listView, 0).findViewById(R.id.square_like)).getText().toString());
        clickIn(row(feed.listView, 0), R.id.square_like);
        // After the first tap yesLikes becomes 1 and likes 2; after the second tap yesLikes
        // becomes 2 and likes falls back to 1.
        waitUntil(() -> item(0).getYesLikes() == 1);
        assertEquals(2, item(0).getLikes());
        // The backend keeps one like row per student.
        assertEquals(2, table("like").size());
        assertEquals("2", ((TextView) row(feed.listView, 0).findViewById(R.id.square_like)).getText().toString());

        clickIn(row(feed.listView, 0), R.id.square_like);
        waitUntil(() -> item(0).getYesLikes() == 2);
        assertEquals(1, item(0).getLikes());
        assertEquals(1, table("like").size());
    }

    @Test
    public void deleteOwnPostThenShareToQq() throws Exception {
        // This post is created by user 1 and is the newest, so it lands in row 0.
        long mine = addPost(1, "我的动态");
        signInWithProfile("13800000001");
        open();
        assertEquals("我的动态", item(0).getContent());
        clickIn(row(feed.listView, 0), R.id.more_square);
        // For this post, the dialog hides its blacklist button.
        assertEquals(View.GONE, DialogUtil.getInstance().dialog_center_layout.findViewById(R.id.black).getVisibility());
        clickDialog(R.id.delete);
        clickDialog(R.id.sure);
        // After the deletion, the top row falls back to the newest seeded post.
        waitUntil(() -> find("trends", "id", mine) == null && "第12条动态".equals(item(0).getContent()));

        clickIn(row(feed.listView, 0), R.id.more_square);
        clickDialog(R.id.share);
        clickIn(DialogUtil.getInstance().dialog_bottom_layout, R.id.qq_share);
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // A QQ share shows a success toast and writes a burypointLog row whose nameSecond is qq.
        waitUntil(() -> find("burypointLog", "nameSecond", "qq") != null);
    }

    @Test
    public void avatarOpensTheStudentsPageAndBlacklistingHidesTheirPosts() throws Exception {
        signInWithProfile("13800000001");
        open();
        clickIn(row(feed.listView, 0), R.id.head_photo);
        Intent page = nextStarted(feed.getActivity());
        // The Intent carries the author's id as the string "3".
        assertEquals("3", page.getStringExtra("id"));
        SquareOtherInfoActivity info = start(SquareOtherInfoActivity.class, page);
        waitUntil(() -> "李小红".equals(((TextView) info.findViewById(R.id.name)).getText().toString()));
        assertEquals("北京大学", ((TextView) info.findViewById(R.id.college)).getText().toString());
        assertEquals("英语", ((TextView) info.findViewById(R.id.major)).getText().toString());

        clickIn(row(feed.listView, 0), R.id.more_square);
        clickDialog(R.id.black);
        // Blacklisting the author of row 0 empties the feed, so every seeded post shown was by
        // student 3.
        waitUntil(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()) && feed.listView.getCount() == 0);
        // The blacklist row names user 3, with 0 as the default when the field is missing, and no
        // row names user 2.
        assertEquals(3L, Json.num(table("blacklist").get(0), "blackUser", 0));
        assertNull(find("blacklist", "blackUser", 2));
    }

    @Test
    public void failedLoadsStopSpinningAndTheFailedPageLoadsNextTime() throws Exception {
        signInWithProfile("13800000001");
        open();
        // Twelve is the feed's total. Afterwards the last row is still the oldest post.
        failedPagesThenTheFailedPage("/blade-trends/trends/list", feed.listView, feed.refreshLayout, 12);
        assertEquals("第1条动态", item(11).getContent());
    }

    private static Set<Thread> timerThreads() {
        // Finds timer threads by the default name java.util.Timer gives them, Timer- followed by a
        // number.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    @Test
    public void leavingTheSquareStopsItsEveningTimer() throws Exception {
        signInWithProfile("13800000001");
        Set<Thread> before = timerThreads();
        open();
        // Removing the threads seen before open() leaves only the ones the feed started, and
        // exactly one is expected.
        Set<Thread> started = timerThreads();
        started.removeAll(before);
        assertEquals(1, started.size());
        // commitNow removes the fragment at once; the test then waits until that timer thread has
        // ended.
        feed.getActivity().getSupportFragmentManager().beginTransaction().remove(feed).commitNow();
        waitUntil(() -> started.stream().noneMatch(Thread::isAlive));
    }

    /** Whether a reply's callback threw (FinalOkgo logs it and hands the reply to onError). */
    private static boolean callbackThrew() {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.tag.endsWith("-exception"));
    }

    private static Object card(List<String> labels) {
        List<Object> records = new ArrayList<>();
        // Null labels give zero records; otherwise there is one record holding the typeList. total
        // always equals the record count.
        if (labels != null) {
            records.add(Json.obj("typeList", labels));
        }
        return Backend.ok(Json.obj("records", records, "total", records.size()));
    }

    @Test
    public void aPageOpensWhenEitherStudentHasNoLabelRecords() throws Exception {
        signInWithProfile("13800000001");
        Intent page = new Intent(RuntimeEnvironment.getApplication(), SquareOtherInfoActivity.class).putExtra("id", "3");
        // First, neither student has a card record.
        backend.route("/blade-trends/dcrad/list", req -> card(null));
        start(SquareOtherInfoActivity.class, page);
        // The loading dialog closing is taken as the sign that the replies were handled.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(callbackThrew());

        // Next, only student 3, whose page this is, has a label. The grid shows one item while the
        // other student's lookup comes back empty.
        backend.route("/blade-trends/dcrad/list", req -> card(req.longParam("createUser", 0) == 3 ? List.of("音乐") : null));
        SquareOtherInfoActivity info = start(SquareOtherInfoActivity.class, page);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((GridView) info.findViewById(R.id.gridview)).getCount());
        assertFalse(callbackThrew());

        // The square page reads the signed-in student's card too.
        AtomicBoolean asked = new AtomicBoolean();
        backend.route("/blade-trends/dcrad/list", req -> {
            asked.set(true);
            return card(null);
        });
        open();
        waitUntil(asked::get);
        // After the request arrives, the test waits a further second so the reply's callback can
        // run before the logs are checked.
        long replied = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > replied);
        assertFalse(callbackThrew());
    }
}
