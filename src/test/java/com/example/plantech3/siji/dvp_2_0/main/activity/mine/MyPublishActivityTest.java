/*
 * Tests the user's own post list against the square backend. The first test loads ten posts,
 * deletes the first one through its more-options dialog, then shares the next one. The second test
 * hands loading failures to the shared failedPagesThenTheFailedPage helper and checks the last
 * item afterwards.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.SquareAppTest;
import com.example.plantech3.siji.dvp_2_0.main.bean.SquareListBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class MyPublishActivityTest extends SquareAppTest {

    @Test
    public void myPostsListDeleteAndShare() throws Exception {
        signInWithProfile("13800000003");
        MyPublishActivity mine = start(MyPublishActivity.class);
        ListView list = mine.findViewById(R.id.listview);
        waitUntil(() -> list.getCount() == 10);

        clickIn(row(list, 0), R.id.more_square);
        clickDialog(R.id.delete);
        clickDialog(R.id.sure);
        // Deleting row 0 removes trend 312 from the backend table and leaves nine rows. The next
        // post then moves up to position 0.
        waitUntil(() -> find("trends", "id", 312) == null && list.getCount() == 9);
        assertEquals("第11条动态", ((SquareListBean.DataBean.RecordsBean) list.getItemAtPosition(0)).getContent());

        clickIn(row(list, 0), R.id.more_square);
        clickDialog(R.id.share);
        clickIn(DialogUtil.getInstance().dialog_bottom_layout, R.id.wechat_share);
        // No WeChat client is installed in the test environment, so the share ends in this toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadsStopSpinningAndTheFailedPageLoadsNextTime() throws Exception {
        signInWithProfile("13800000003");
        MyPublishActivity mine = start(MyPublishActivity.class);
        ListView list = mine.findViewById(R.id.listview);
        // Twelve items are expected once the failed page loads. Item 11 is then the oldest post.
        failedPagesThenTheFailedPage("/blade-trends/trends/list", list, mine.findViewById(R.id.refreshLayout), 12);
        assertEquals("第1条动态", ((SquareListBean.DataBean.RecordsBean) list.getItemAtPosition(11)).getContent());
    }
}
