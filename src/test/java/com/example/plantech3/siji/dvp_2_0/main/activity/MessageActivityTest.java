package com.example.plantech3.siji.dvp_2_0.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.AppTest;
import com.example.plantech3.siji.dvp_2_0.main.activity.home.TeamDetailActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.square.MessageNoticeDetailActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.square.PhotoViewActivity;

import org.junit.Test;

import java.util.Arrays;

import backend.Json;

public class MessageActivityTest extends AppTest {

    private static String text(android.app.Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    private static void openRow(MessageActivity screen) {
        ListView list = screen.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    @Test
    public void tabsListMessagesTeamInviteIsAcceptedAndNoticeOpensItsPictures() throws Exception {
        signIn("13800000001", "abc123");
        MessageActivity screen = start(MessageActivity.class);
        waitUntil(() -> screen.findViewById(R.id.empty).isShown());

        click(screen, R.id.receive);
        openRow(screen);
        Intent team = nextStarted(screen);
        assertEquals(TeamDetailActivity.class.getName(), team.getComponent().getClassName());
        assertEquals(0L, Json.num(backend.state().find("notice", "id", 601), "status", -1));
        TeamDetailActivity detail = start(TeamDetailActivity.class, team);
        waitUntil(() -> text(detail, R.id.team_title).equals("名称：羽毛球"));
        assertEquals("发起人：李小红", text(detail, R.id.team_name));
        click(detail, R.id.accept);
        waitUntil(detail::isFinishing);
        assertEquals(2L, Json.num(backend.state().find("notice", "id", 601), "inviteStatus", 0));
        assertTrue(backend.state().find("actUser", "userId", 1) != null);

        click(screen, R.id.notify);
        openRow(screen);
        Intent notice = nextStarted(screen);
        assertEquals("602", notice.getStringExtra("id"));
        assertEquals(0L, Json.num(backend.state().find("notice", "id", 602), "status", -1));
        MessageNoticeDetailActivity noticeScreen = start(MessageNoticeDetailActivity.class, notice);
        waitUntil(() -> text(noticeScreen, R.id.title_tv).equals("停课通知"));
        click(noticeScreen, R.id.enclosure2);
        Intent photos = nextStarted(noticeScreen);
        assertEquals(Arrays.asList("http://img.example/notice/a.jpg", "http://img.example/notice/b.jpg"),
                photos.getStringArrayListExtra("list"));
        PhotoViewActivity viewer = start(PhotoViewActivity.class, photos);
        assertEquals("2/2", text(viewer, R.id.photo_index));
    }

    @Test
    public void refusedInviteIsClosedAndCannotBeAnsweredAgain() throws Exception {
        signIn("13800000001", "abc123");
        TeamDetailActivity detail = start(TeamDetailActivity.class,
                new Intent().setClassName("com.example.plantech3.siji", TeamDetailActivity.class.getName()).putExtra("note", "401,203"));
        click(detail, R.id.refuse);
        waitUntil(detail::isFinishing);
        assertEquals(3L, Json.num(backend.state().find("notice", "id", 601), "inviteStatus", 0));
        TeamDetailActivity again = start(TeamDetailActivity.class,
                new Intent().setClassName("com.example.plantech3.siji", TeamDetailActivity.class.getName()).putExtra("note", "401,203"));
        click(again, R.id.accept);
        waitUntil(() -> "邀请已失效".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.state().find("actUser", "userId", 1) == null);
    }
}
