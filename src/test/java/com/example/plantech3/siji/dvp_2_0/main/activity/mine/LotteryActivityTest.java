/*
 * Checks the web-based lottery screens. Each screen puts a WebView as the single child of its
 * linear container and loads its page with the stored access token added. The test hands links
 * straight to the WebView client. The share link must render the page to a picture, save it and
 * open the share dialog. The cash link must open the edit dialog that withdraw() fills.
 * Withdrawals are checked against the backend wallet: over the balance, under five, a blank name
 * or a lone point are refused, and an accepted one is recorded and listed. One test forces making
 * and saving the picture to fail.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.AppTest;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;


public class LotteryActivityTest extends AppTest {

    /**
     * Waits for the screen to add its WebView, then returns it.
     */
    private static WebView webView(LinearLayout linear) {
        waitUntil(() -> linear.getChildCount() == 1);
        return (WebView) linear.getChildAt(0);
    }

    /**
     * The access token from the stored token bean, which every page address must carry.
     */
    private static String token() {
        return ((TokenBean) SharedPreferencesHelp.getBean("tokenBean")).getAccessToken();
    }

    /** Fills the cash dialog the page's "tixian" link opens and confirms. */
    private static void withdraw(String money, String account, String name) {
        // The dialog comes from the shared DialogUtil instance, so it is the one the last cash
        // link opened.
        View dialog = DialogUtil.getInstance().dialog_center_edit_layout;
        ((EditText) dialog.findViewById(R.id.money)).setText(money);
        ((EditText) dialog.findViewById(R.id.account)).setText(account);
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        dialog.findViewById(R.id.sure).performClick();
    }

    @Test
    public void lotteryPageOpensWithTokenAndSharesItsPicture() throws Exception {
        signIn("13800000001", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegrationLotteryNewActivity.class)
                .putExtra("hrefUrl", "https://www.campus.example/lottery/#/activity");
        IntegrationLotteryNewActivity screen = start(IntegrationLotteryNewActivity.class, intent);
        WebView page = webView(screen.findViewById(R.id.linear));
        // The page gets the token and a type of 0, joined with two ampersands as the screen builds
        // it.
        assertEquals("https://www.campus.example/lottery/#/activity?token=" + token() + "&&type=0",
                shadowOf(page).getLastLoadedUrl());

        // The page's content would size the view the screen draws; the host's WebView has none.
        page.setMinimumWidth(360);
        page.setMinimumHeight(640);
        // Passing the share link to the WebView client is how the page's link reaches the screen
        // here.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.campus.example/lottery/#/share");
        // A successful save toasts a message that begins with the save location prefix.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("图片保存在："));
        DialogUtil.getInstance().dialog_bottom_layout.findViewById(R.id.qq_share).performClick();
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // Sharing must also write a marketing share event row to burypointLog.
        waitUntil(() -> backend.state().find("burypointLog", "nameAlin", "marketing_share_eventname") != null);
    }

    @Test
    public void prizeRecordsWithdrawAndCashRecords() throws Exception {
        signIn("13800000001", "abc123");
        LotteryRecordActivity screen = start(LotteryRecordActivity.class);
        WebView page = webView(screen.findViewById(R.id.linear));
        // The record page carries the token and user id 1.
        assertEquals("https://www.campus.example/lottery/#/record?token=" + token() + "&&id=1", shadowOf(page).getLastLoadedUrl());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.campus.example/lottery/#/tixian");
        withdraw("20", "zxm@alipay.example", "张小明");
        // User 1's wallet holds 12.50, so 20 is refused with the balance in the message. Then 10
        // is accepted, the screen finishes, and 2.50 is left.
        waitUntil(() -> "余额不足，当前余额12.50元".equals(ShadowToast.getTextOfLatestToast()));
        withdraw("10", "zxm@alipay.example", "张小明");
        waitUntil(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // The balance is stored as a two-decimal string.
        assertEquals("2.50", backend.state().find("wallet", "userId", 1).get("balance"));

        click(screen, R.id.cash_record);
        CashRecordActivity records = start(CashRecordActivity.class, nextStarted(screen));
        ListView list = records.findViewById(R.id.listview);
        // Two records are listed: the 10.00 request in progress first, then one already paid out,
        // showing its account.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("金额：10.00元", ((TextView) first.findViewById(R.id.money)).getText().toString());
        assertEquals("处理中", ((TextView) first.findViewById(R.id.status)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("提现成功", ((TextView) second.findViewById(R.id.status)).getText().toString());
        assertEquals("支付宝号：zxm@alipay.example", ((TextView) second.findViewById(R.id.account)).getText().toString());
    }

    @Test
    public void withdrawalUnderFiveYuanIsRefusedBeforeAnyRequest() throws Exception {
        signIn("13800000001", "abc123");
        IntegrationLotteryNewActivity screen = start(IntegrationLotteryNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntegrationLotteryNewActivity.class)
                        .putExtra("hrefUrl", "https://www.campus.example/lottery/#/activity"));
        WebView page = webView(screen.findViewById(R.id.linear));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.campus.example/lottery/#/tixian");
        withdraw("3", "zxm@alipay.example", "张小明");
        assertEquals("提现金额必须大于5元", ShadowToast.getTextOfLatestToast());
        withdraw("6", "zxm@alipay.example", "");
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        // Every refusal happens on the device, so the walletlog table keeps its 2 rows.
        assertEquals(2, backend.state().table("walletlog").size());
    }

    @Test
    public void aLoneDecimalPointIsNoAmountToWithdraw() throws Exception {
        signIn("13800000001", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegrationLotteryNewActivity.class)
                .putExtra("hrefUrl", "https://www.campus.example/lottery/#/activity");
        // The same cash dialog is reached from all three lottery screens, and each is checked in
        // turn.
        LinearLayout[] pages = {start(IntegrationLotteryActivity.class).findViewById(R.id.linear),
                start(IntegrationLotteryNewActivity.class, intent).findViewById(R.id.linear),
                start(LotteryRecordActivity.class).findViewById(R.id.linear)};
        for (LinearLayout linear : pages) {
            WebView page = webView(linear);
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.campus.example/lottery/#/tixian");
            // A lone point is not a number, so every screen must treat it as a missing amount and
            // send nothing.
            withdraw(".", "zxm@alipay.example", "张小明");
            assertEquals("请填写提现金额或支付宝账号", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(2, backend.state().table("walletlog").size());
    }

    @Test
    public void shareBeforeTheProfileHasArrivedAsksToWait() throws Exception {
        signIn("13800000001", "abc123");
        // Failing the profile request leaves share without data; the "x" toast marks that failure
        // as handled before the tap.
        backend.route("/blade-user/user/getUser", req -> Backend.fail(500, "x"));
        IntegrationLotteryActivity screen = start(IntegrationLotteryActivity.class);
        waitUntil(() -> "x".equals(ShadowToast.getTextOfLatestToast()));
        click(screen, R.id.share);
        assertEquals("数据还没有获取到呢！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureThatCannotBeMadeOrSavedIsNotShared() throws Exception {
        signIn("13800000001", "abc123");
        IntegrationLotteryNewActivity screen = start(IntegrationLotteryNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntegrationLotteryNewActivity.class)
                        .putExtra("hrefUrl", "https://www.campus.example/lottery/#/activity"));
        WebView page = webView(screen.findViewById(R.id.linear));
        // A page too large for memory: no picture to save.
        page.setMinimumWidth(40000);
        page.setMinimumHeight(40000);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.campus.example/lottery/#/share");
        waitUntil(() -> "图片生成失败".equals(ShadowToast.getTextOfLatestToast()));

        // The pictures' folder cannot be made: a file holds its name.
        assertTrue(new File(screen.getFilesDir(), "yrpl_share").createNewFile());
        // At a normal size the picture can be made, so only saving can fail, and the second toast
        // reports the folder error alone.
        page.setMinimumWidth(360);
        page.setMinimumHeight(640);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.campus.example/lottery/#/share");
        waitUntil(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
