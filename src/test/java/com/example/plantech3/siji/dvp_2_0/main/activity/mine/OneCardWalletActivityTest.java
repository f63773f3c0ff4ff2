/*
 * Tests the campus card flows: binding a card, the pay, scan, recharge and balance web pages,
 * unbinding, and moving a card bound to another phone by SMS. The web pages are never rendered.
 * page and shown read the HTML given to the web view, field pulls out hidden form values, and
 * signatures are recomputed here with md5. A card's binding shows in the "passCards" table as the
 * userId on its row: the user's id when bound, 0 after unbinding.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.main.activity.LoginActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.home.QrScanActivity;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;

public class OneCardWalletActivityTest extends ServicesTest {

    /** The page as the web view reads loadData's text: base64, or else a data URL (ending at '#'). */
    private static String shown(android.app.Activity activity) {
        page(activity);
        ShadowWebView.LoadData data = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadData();
        // A data URL ends at its first '#', so the text is cut there and its percent escapes are
        // decoded. If the app did not escape '%' and '#', the scanned "PAY%41#12" would come back
        // altered.
        if ("base64".equals(data.encoding)) {
            return new String(Base64.decode(data.data, Base64.DEFAULT), StandardCharsets.UTF_8);
        }
        return Uri.decode(data.data.split("#", -1)[0]);
    }

    /**
     * Clicks a wallet menu entry and returns the Intent it started.
     */
    private Intent menu(OneCardWalletActivity wallet, int id) {
        click(wallet, id);
        return nextStarted(wallet);
    }

    @Test
    public void bindUseTheCardPagesAndUnbind() throws Exception {
        signInWithProfile("13800000001");
        AddOneCardWalletActivity add = start(AddOneCardWalletActivity.class);
        EditText studentNum = add.findViewById(R.id.student_num);
        // The student number is prefilled from the profile. Waiting for it keeps the password from
        // being typed into a form that is still loading.
        waitUntil(() -> "2019001".equals(studentNum.getText().toString()));
        ((EditText) add.findViewById(R.id.password)).setText("000000");
        click(add, R.id.add_one_card);
        // A wrong password only raises this toast and starts nothing, so the second click below is
        // the one that navigates.
        waitUntil(() -> "学号或一卡通密码错误".equals(toast()));
        ((EditText) add.findViewById(R.id.password)).setText("123456");
        click(add, R.id.add_one_card);
        assertEquals(OneCardWalletActivity.class.getName(), nextStarted(add).getComponent().getClassName());
        assertEquals(1L, rows("passCards").get(0).get("userId"));

        OneCardWalletActivity wallet = start(OneCardWalletActivity.class);
        // The click is repeated until an activity start is queued. This keeps the test from
        // depending on when the wallet finishes loading.
        waitUntil(() -> {
            click(wallet, R.id.one_card_pay);
            return org.robolectric.Shadows.shadowOf(wallet.getApplication()).peekNextStartedActivity() != null;
        });
        String pay = page(start(OneCardPayActivity.class, nextStarted(wallet)));
        assertTrue(pay.contains("action=\"http://card.campus.example/pay/authpay\""));
        assertEquals("88001234", field(pay, "account"));
        // The expected sign is the MD5 of the parameters in alphabetical order with the key
        // appended. The date is read from the page because it changes with time.
        assertEquals(md5("account=88001234&date=" + field(pay, "date") + "&imei=1&isshowheader=0&sno=2019001"
                + "&thirdsystem=siji&v=1.0&key=K7f3a9c2"), field(pay, "sign"));

        Intent scan = menu(wallet, R.id.one_card_scan);
        QrScanActivity scanner = start(QrScanActivity.class, scan);
        // Spaces and line breaks in the scanned text are dropped: "PAY 1234\n5678" becomes
        // "PAY12345678".
        scan(scanner, "PAY 1234\n5678");
        String scanPage = shown(start(OneCardScanActivity.class, nextStarted(scanner)));
        assertTrue(scanPage.contains("action=\"http://card.campus.example/pay/scan\""));
        assertEquals("PAY12345678", field(scanPage, "content"));
        scanner = start(QrScanActivity.class, menu(wallet, R.id.one_card_scan));
        // '%' and '#' must reach the page unchanged.
        scan(scanner, "PAY%41#12");
        assertEquals("PAY%41#12", field(shown(start(OneCardScanActivity.class, nextStarted(scanner))), "content"));

        Intent recharge = menu(wallet, R.id.recharge);
        OneCardWebViewActivity web = start(OneCardWebViewActivity.class, recharge);
        String services = page(web);
        assertEquals("13", field(services, "flowID"));
        assertEquals("卡片充值", ((TextView) web.findViewById(R.id.title_text)).getText().toString());

        click(wallet, R.id.unbind);
        // Unbinding asks for confirmation in the centre dialog. Once the wallet finishes, the card
        // row's userId is back to 0.
        DialogUtil.getInstance().dialog_center_layout.findViewById(R.id.sure).performClick();
        waitUntil(wallet::isFinishing);
        assertEquals(0L, rows("passCards").get(0).get("userId"));
    }

    @Test
    public void cardOfAnotherPhoneAsksToChangeTheLoginPhoneBySms() throws Exception {
        signInWithProfile("13800000002");
        AddOneCardWalletActivity add = start(AddOneCardWalletActivity.class);
        // Waits for the loading dialog to close so the typed values are not overwritten
        // afterwards.
        waitUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        ((EditText) add.findViewById(R.id.student_num)).setText("2019002");
        ((EditText) add.findViewById(R.id.password)).setText("654321");
        click(add, R.id.add_one_card);
        Intent change = nextStarted(add);
        // The card is tied to a different phone, so binding leads to the phone-change screen with
        // that number.
        assertEquals("13900000009", change.getStringExtra("phone"));

        OneCardChangePhoneActivity phone = start(OneCardChangePhoneActivity.class, change);
        EditText phoneEt = phone.findViewById(R.id.phone_et);
        phoneEt.setText("13900000001");
        // A number other than the one the school expects is answered through the field's hint.
        assertEquals("请输入正确的校方指定手机号", phoneEt.getHint().toString());
        phoneEt.setText("13900000009");
        click(phone, R.id.get_verification);
        // lastCode returns the SMS code the backend issued for that number, or null until it has
        // sent one.
        waitUntil(() -> backend.lastCode("13900000009") != null);
        ((EditText) phone.findViewById(R.id.verification_code)).setText(backend.lastCode("13900000009"));
        click(phone, R.id.bind_phone);
        waitUntil(() -> shadowNext(phone) != null);
        // After the change, the app goes back to login and the user's account is now the new
        // phone.
        assertEquals(LoginActivity.class.getName(), nextStarted(phone).getComponent().getClassName());
        assertEquals("13900000009", backend.state().userById(2).account);
    }

    @Test
    public void webServicesPageIsSignedWithKeyAccountAndTime() throws Exception {
        signInWithProfile("13800000001");
        synchronized (backend.state()) {
            // Binds the card directly in the table, under the state's lock, instead of through the
            // bind screen.
            rows("passCards").get(0).put("userId", 1L);
        }
        OneCardWalletActivity wallet = start(OneCardWalletActivity.class);
        waitUntil(() -> {
            click(wallet, R.id.balance);
            return org.robolectric.Shadows.shadowOf(wallet.getApplication()).peekNextStartedActivity() != null;
        });
        String html = page(start(OneCardWebViewActivity.class, nextStarted(wallet)));
        String time = field(html, "ComeTime");
        // ComeTime is twelve digits followed by "00".
        assertTrue(time.matches("\\d{12}00"));
        assertEquals("2019001", field(html, "comeservcie"));
        // This page is signed differently: MD5 of key + student number + time + key.
        assertEquals(md5("K7f3a9c2" + "2019001" + time + "K7f3a9c2"), field(html, "sign"));
        assertTrue(html.contains("action=\"http://card.campus.example/Phone/Flow\""));
    }

    /** MD5 as lower-case hex, worked out apart from the app's and the stand-in's own code. */
    private static String md5(String text) throws Exception {
        // HexFormat writes lower-case hex, two characters per byte.
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * peek leaves the Intent queued, so nextStarted can still take it afterwards.
     */
    private static Intent shadowNext(android.app.Activity activity) {
        return org.robolectric.Shadows.shadowOf(activity.getApplication()).peekNextStartedActivity();
    }
}
