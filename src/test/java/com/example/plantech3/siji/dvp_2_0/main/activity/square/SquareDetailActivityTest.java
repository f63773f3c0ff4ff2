/*
 * Drives the post detail screen and the comments page under Robolectric against the in-test
 * backend, checking both the on-screen lists and the backend's comment and like tables. Each test
 * seeds comment rows for post 312 straight into backend state and signs in. It then starts a
 * screen from the Intent the feed fires when its first row, or a view in that row, is tapped, so
 * the feed has to load before any detail screen exists. Every direct read or write of
 * backend.state() here holds that object's monitor.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.SquareAppTest;
import com.example.plantech3.siji.dvp_2_0.main.fragment.SquareFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Json;
import backend.SquareApi;

public class SquareDetailActivityTest extends SquareAppTest {

    /** Two comments of student C on the newest post (312); c1 the older. */
    private void seedComments() {
        // Both inserts happen under one lock. The ids 401 and 402 are fixed so later checks can
        // look replies up by id, and each row starts with an empty comments list, which replies()
        // reads.
        synchronized (backend.state()) {
            for (long id : new long[]{401, 402}) {
                backend.state().table("comment").add(Json.obj("id", id, "model", "blade_trends", "relevantId", "312",
                        "createUser", 3L, "sendId", 3L, "sendName", "李小红", "sendHreadUrl", "2", "receiveName", "李小红",
                        "notifyMsg", "评论" + id, "createTime", "2024-03-02 08:00:00", "comments", new ArrayList<>()));
            }
        }
    }

    /** The newest post's screen, opened from the feed by the row's given view (or the row itself). */
    private Intent openFromFeed(int viewId) {
        SquareFragment square = squarePage();
        ListView feed = square.getView().findViewById(R.id.listview);
        // Row 0 can only be tapped once the feed holds at least one row.
        waitUntil(() -> feed.getCount() > 0);
        // Zero means a tap on the whole row through the ListView's item click. Any other id taps
        // that child view of row 0; for example, R.id.square_comment leads to the comments page.
        if (viewId == 0) {
            feed.performItemClick(row(feed, 0), 0, 0);
        } else {
            clickIn(row(feed, 0), viewId);
        }
        // The screen is not started here. Callers pass the Intent to start themselves, which lets
        // a test change backend routes in between.
        return nextStarted(square.getActivity());
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> replies(long comment) {
        synchronized (backend.state()) {
            // The reply list is copied while the lock is held, so later size checks work on a
            // snapshot rather than the backend's own list.
            return new ArrayList<>((List<Map<String, Object>>) backend.state().find("comment", "id", comment).get("comments"));
        }
    }

    /**
     * A send is only text plus a tap on R.id.send. Whether it becomes a comment or a reply depends
     * on what was tapped before it.
     */
    private void send(android.app.Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.send_message)).setText(text);
        click(screen, R.id.send);
    }

    @Test
    public void commentThenReplyGoesToTheTappedCommentAndDeletingRemovesThatPosition() throws Exception {
        seedComments();
        signInWithProfile("13800000001");
        SquareDetailActivity detail = start(SquareDetailActivity.class, openFromFeed(0));
        ListView comments = detail.findViewById(R.id.comment_list);
        // Both seeded comments must be shown before the count can rise to 3.
        waitUntil(() -> comments.getCount() == 2);
        assertEquals("第12条动态", ((TextView) detail.findViewById(R.id.content)).getText().toString());

        // Tapping the field before typing starts a top-level comment; the end of this test checks
        // that again.
        click(detail, R.id.send_message);
        send(detail, "写得好");
        waitUntil(() -> comments.getCount() == 3);
        // The counter reads 3: the two seeded comments plus this one.
        assertEquals("3", ((TextView) detail.findViewById(R.id.square_comment)).getText().toString());

        // Newest first: [mine, 402, 401]; reply twice to 401.
        clickIn(row(comments, 2), R.id.comment_receive);
        send(detail, "回复一");
        waitUntil(() -> replies(401).size() == 1);
        // The row is tapped again before the second reply, so each reply goes to the comment
        // tapped just before it.
        clickIn(row(comments, 2), R.id.comment_receive);
        send(detail, "回复二");
        waitUntil(() -> replies(401).size() == 2);
        // Comment 402 staying empty shows that both replies went to the tapped comment only.
        assertEquals(0, replies(402).size());
        // The reply's receiveName is the author of comment 401, as seeded.
        assertEquals("李小红", replies(401).get(0).get("receiveName"));
        // A backend count of 2 is not enough. The nested list inside row 2 must also show both
        // replies before its second row is used.
        waitUntil(() -> ((ListView) row(comments, 2).findViewById(R.id.receive_listview)).getCount() == 2);

        ListView replyList = row(comments, 2).findViewById(R.id.receive_listview);
        View second = row(replyList, 1);
        // Reply index 1 is the second reply, so nested replies are listed oldest first, unlike
        // top-level comments.
        assertEquals("回复二", ((TextView) second.findViewById(R.id.receive_content)).getText().toString());
        clickIn(second, R.id.receive_more);
        clickDialog(R.id.delete);
        clickDialog(R.id.sure);
        // Only the tapped position goes: the reply left behind is the first one.
        waitUntil(() -> replies(401).size() == 1);
        assertEquals("回复一", replies(401).get(0).get("notifyMsg"));

        // A later tap on the input field starts a new comment, not another reply.
        click(detail, R.id.send_message);
        send(detail, "新评论");
        // The wait accepts either outcome, so a send that wrongly became a third reply fails on
        // the next assertion instead of timing out.
        waitUntil(() -> replies(401).size() == 2 || find("comment", "notifyMsg", "新评论") != null);
        assertNotNull(find("comment", "notifyMsg", "新评论"));
    }

    @Test
    public void commentsPageCommentsAndDeletesOwnComment() throws Exception {
        seedComments();
        signInWithProfile("13800000001");
        // Tapping the row's comment counter opens the comments page rather than the detail screen.
        SquareCommentActivity page = start(SquareCommentActivity.class, openFromFeed(R.id.square_comment));
        ListView comments = page.findViewById(R.id.listview);
        waitUntil(() -> comments.getCount() == 2);

        click(page, R.id.send_message);
        send(page, "沙发");
        waitUntil(() -> comments.getCount() == 3 && find("comment", "notifyMsg", "沙发") != null);

        // Row 0 is the comment just sent: its deletion is what removes the 沙发 row below.
        clickIn(row(comments, 0), R.id.comment_more);
        clickDialog(R.id.delete);
        clickDialog(R.id.sure);
        waitUntil(() -> find("comment", "notifyMsg", "沙发") == null && comments.getCount() == 2);
    }

    @Test
    public void failedCommentPagesStopSpinningAndTheFailedPageLoadsNextTime() throws Exception {
        synchronized (backend.state()) {
            // Eleven comments, ids 401 to 411, which is the total passed to the helper for both
            // screens.
            for (long id = 401; id <= 411; id++) {
                backend.state().table("comment").add(Json.obj("id", id, "model", "blade_trends", "relevantId", "312",
                        "createUser", 3L, "sendId", 3L, "sendName", "李小红", "sendHreadUrl", "2", "receiveName", "李小红",
                        "notifyMsg", "评论" + id, "createTime", "2024-03-02 08:00:00", "comments", new ArrayList<>()));
            }
        }
        signInWithProfile("13800000001");
        SquareCommentActivity page = start(SquareCommentActivity.class, openFromFeed(R.id.square_comment));
        failedPagesThenTheFailedPage("/blade-activity/activity/findComment", page.findViewById(R.id.listview),
                page.findViewById(R.id.refreshLayout), 11);
        // SquareApi is registered on the backend again before the detail screen runs the same
        // check against the same endpoint.
        SquareApi.register(backend);
        SquareDetailActivity detail = start(SquareDetailActivity.class, openFromFeed(0));
        failedPagesThenTheFailedPage("/blade-activity/activity/findComment", detail.findViewById(R.id.comment_list),
                detail.findViewById(R.id.refreshLayout), 11);
    }

    @Test
    public void withoutTheStudentsProfileShareAndCommentLikesSayTheDataIsNotHere() throws Exception {
        seedComments();
        signInWithProfile("13800000001");
        // The Intent is taken from the feed before getUser is routed to fail, so only the detail
        // screen meets the 500 reply.
        Intent post = openFromFeed(0);
        backend.route("/blade-user/user/getUser", req -> Backend.fail(500, "x"));
        SquareDetailActivity detail = start(SquareDetailActivity.class, post);
        // The failure's message, x, is shown as a toast.
        waitUntil(() -> "x".equals(ShadowToast.getTextOfLatestToast()));
        click(detail, R.id.more_square);
        clickDialog(R.id.share);
        assertEquals("数据还没有获取到呢!", ShadowToast.getTextOfLatestToast());

        ListView comments = detail.findViewById(R.id.comment_list);
        // The comments are loaded by forcing a refresh. The assertion checks that the refresh
        // actually started.
        assertTrue(((SmartRefreshLayout) detail.findViewById(R.id.refreshLayout)).autoRefresh());
        waitUntil(() -> comments.getCount() == 2);
        // Clearing the toasts means the next read can only come from the like tap.
        ShadowToast.reset();
        clickIn(row(comments, 0), R.id.comment_like);
        assertEquals("数据还没有获取到呢!", ShadowToast.getTextOfLatestToast());
        // Without the profile, no like row is written.
        assertTrue(table("like").isEmpty());
    }
}
