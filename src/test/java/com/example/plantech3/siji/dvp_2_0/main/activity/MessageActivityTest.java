/*
 * Tests the message centre and the screens its rows open. It covers the team-invite and notice
 * tabs, accepting or refusing a team invite, a notice's pictures, and the square notices created
 * when one student likes and comments on another's post. Checks read the backend's notice, actUser
 * and like tables to confirm that opening a row sets status to 0 and that answering an invite sets
 * inviteStatus.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.SquareAppTest;
import com.example.plantech3.siji.dvp_2_0.main.activity.home.TeamDetailActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.square.MessageNoticeDetailActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.square.MessageSquareDetailActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.square.PhotoViewActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.square.SquareDetailActivity;
import com.example.plantech3.siji.dvp_2_0.main.fragment.SquareFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.Json;

public class MessageActivityTest extends SquareAppTest {

    /**
     * The two text overloads read a TextView's text by id, one from a screen and one from a row
     * view.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the current tab has exactly one row, then builds that row and clicks it as a tap
     * would.
     */
    private static void openRow(MessageActivity screen) {
        ListView list = screen.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    @Test
    public void tabsListMessagesTeamInviteIsAcceptedAndNoticeOpensItsPictures() throws Exception {
        signIn("13800000001", "abc123");
        MessageActivity screen = start(MessageActivity.class);
        // The default tab shows its empty view for this student before any tab is chosen.
        waitUntil(() -> screen.findViewById(R.id.empty).isShown());

        click(screen, R.id.receive);
        openRow(screen);
        Intent team = nextStarted(screen);
        assertEquals(TeamDetailActivity.class.getName(), team.getComponent().getClassName());
        // Opening the invite marks notice 601 as read (status 0). The default of -1 makes a
        // missing field fail the check.
        assertEquals(0L, Json.num(backend.state().find("notice", "id", 601), "status", -1));
        TeamDetailActivity detail = start(TeamDetailActivity.class, team);
        waitUntil(() -> text(detail, R.id.team_title).equals("名称：羽毛球"));
        assertEquals("发起人：李小红", text(detail, R.id.team_name));
        click(detail, R.id.accept);
        waitUntil(detail::isFinishing);
        // Accepting sets inviteStatus to 2, adds the student to actUser and closes the detail
        // screen.
        assertEquals(2L, Json.num(backend.state().find("notice", "id", 601), "inviteStatus", 0));
        assertTrue(backend.state().find("actUser", "userId", 1) != null);

        click(screen, R.id.notify);
        openRow(screen);
        Intent notice = nextStarted(screen);
        // The notice row passes its id to the detail screen as the string "602" and marks notice
        // 602 as read.
        assertEquals("602", notice.getStringExtra("id"));
        assertEquals(0L, Json.num(backend.state().find("notice", "id", 602), "status", -1));
        MessageNoticeDetailActivity noticeScreen = start(MessageNoticeDetailActivity.class, notice);
        waitUntil(() -> text(noticeScreen, R.id.title_tv).equals("停课通知"));
        // The second attachment opens the viewer with both picture URLs, positioned on the second
        // picture, so it shows "2/2".
        click(noticeScreen, R.id.enclosure2);
        Intent photos = nextStarted(noticeScreen);
        assertEquals(Arrays.asList("http://img.example/notice/a.jpg", "http://img.example/notice/b.jpg"),
                photos.getStringArrayListExtra("list"));
        PhotoViewActivity viewer = start(PhotoViewActivity.class, photos);
        assertEquals("2/2", text(viewer, R.id.photo_index));
    }

    /** The main screen's square page, its feed loaded. */
    private static ListView feed(SquareFragment page) {
        // Waits until the square page's feed has rows before handing the list back.
        ListView feed = page.getView().findViewById(R.id.listview);
        waitUntil(() -> feed.getCount() > 0);
        return feed;
    }

    @Test
    public void squareTabListsCommentAndLikeOnMyPostAndOpensThePostRead() throws Exception {
        signInWithProfile("13800000001");
        SquareFragment square = squarePage();
        ListView feed = feed(square);
        // Student 01 likes the first post; a like row with relevanceId "312" shows the request
        // reached the backend.
        clickIn(row(feed, 0), R.id.square_like);
        waitUntil(() -> find("like", "relevanceId", "312") != null);
        feed.performItemClick(row(feed, 0), 0, 0);
        // Resets dialog tracking so the wait below sees only the progress dialog of the post
        // screen.
        ShadowDialog.reset();
        SquareDetailActivity post = start(SquareDetailActivity.class, nextStarted(square.getActivity()));
        ListView comments = post.findViewById(R.id.comment_list);
        // The comments load (behind a progress dialog) once the student's profile has come.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // The comment button opens the input box; sending adds the comment to the post's list.
        click(post, R.id.square_comment);
        ((EditText) post.findViewById(R.id.send_message)).setText("写得好");
        click(post, R.id.send);
        waitUntil(() -> comments.getCount() == 1);

        // Signing in as 13800000003, whose message centre then lists the comment and the like on
        // their post, comment row first.
        signInWithProfile("13800000003");
        SquareFragment page = squarePage();
        page.getView().findViewById(R.id.suqare_message).performClick();
        MessageActivity screen = start(MessageActivity.class, nextStarted(page.getActivity()));
        ListView list = screen.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("张小明评论了你的动态：写得好", text(row(list, 0), R.id.title));
        assertEquals("张小明赞了你的动态", text(row(list, 1), R.id.title));
        list.performItemClick(row(list, 1), 1, 0);
        Intent open = nextStarted(screen);
        assertEquals(MessageSquareDetailActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the like notice marks it read and opens the post it refers to.
        assertEquals(0L, Json.num(find("notice", "title", "张小明赞了你的动态"), "status", -1));
        MessageSquareDetailActivity detail = start(MessageSquareDetailActivity.class, open);
        waitUntil(() -> text(detail, R.id.content).equals("第12条动态"));
    }

    @Test
    public void refusedInviteIsClosedAndCannotBeAnsweredAgain() throws Exception {
        signIn("13800000001", "abc123");
        // The screen is opened directly with the same note extra for both attempts, and the answer
        // lands on notice 601.
        TeamDetailActivity detail = start(TeamDetailActivity.class,
                new Intent().setClassName("com.example.plantech3.siji", TeamDetailActivity.class.getName()).putExtra("note", "401,203"));
        click(detail, R.id.refuse);
        waitUntil(detail::isFinishing);
        // Refusing sets inviteStatus to 3 and closes the screen.
        assertEquals(3L, Json.num(backend.state().find("notice", "id", 601), "inviteStatus", 0));
        TeamDetailActivity again = start(TeamDetailActivity.class,
                new Intent().setClassName("com.example.plantech3.siji", TeamDetailActivity.class.getName()).putExtra("note", "401,203"));
        click(again, R.id.accept);
        // A second answer to the refused invite is turned away with "邀请已失效" and adds no actUser
        // row.
        waitUntil(() -> "邀请已失效".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.state().find("actUser", "userId", 1) == null);
    }
}
