/*
 * Checks the password change screen. A wrong old password must only raise a toast. The right one
 * must store the new password on the backend, set the saved token's password to "0" and open
 * LoginActivity. The second test runs a table of bad inputs, expects each to be refused with its
 * own toast, and requires the stored password to stay the same throughout.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import static org.junit.Assert.assertEquals;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.activity.AccountAppTest;
import com.example.plantech3.siji.dvp_2_0.main.activity.LoginActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;

import org.junit.Test;

public class ChangePassWordActivityTest extends AccountAppTest {

    @Test
    public void oldPasswordIsCheckedThenTheNewOneIsSetAndTheStudentLogsInAgain() throws Exception {
        signIn("13800000001", "abc123");
        ChangePassWordActivity screen = start(ChangePassWordActivity.class);
        type(screen, R.id.old_password, "abc999");
        type(screen, R.id.new_password, "xyz789");
        type(screen, R.id.sure_password, "xyz789");
        click(screen, R.id.right_tv);
        waitForToast("原密码错误");

        type(screen, R.id.old_password, "abc123");
        click(screen, R.id.right_tv);
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals("xyz789", backend.state().userByAccount("13800000001").password);
        assertEquals("0", ((TokenBean) SharedPreferencesHelp.getBean("tokenBean")).getPassword());
    }

    @Test
    public void newPasswordMustBeSixToTwentyLettersAndDigitsTypedTwice() throws Exception {
        signIn("13800000001", "abc123");
        ChangePassWordActivity screen = start(ChangePassWordActivity.class);
        // Each row holds old, new, confirm and the expected toast. The length rows sit on either
        // side of the 6 to 20 range, at 3 and 21 characters. The last two rows hold no digit, and
        // letters and digits plus a space, so any character other than a letter or digit is
        // refused.
        String[][] cases = {
                {"", "abc456", "abc456", "密码不能为空"},
                {"abc123", "abc456", "", "密码不能为空"},
                {"abc123", "abc456", "abc457", "两次密码必须一致"},
                {"abc123", "ab4", "ab4", "密码必须6-20位"},
                {"abc123", "abcdefghij0123456789x", "abcdefghij0123456789x", "密码必须6-20位"},
                {"abc123", "abcdefg", "abcdefg", "密码必须包含数字和字母"},
                {"abc123", "abc 456", "abc 456", "密码必须包含数字和字母"},
        };
        for (String[] c : cases) {
            type(screen, R.id.old_password, c[0]);
            type(screen, R.id.new_password, c[1]);
            type(screen, R.id.sure_password, c[2]);
            click(screen, R.id.right_tv);
            // The message joins the new and confirm values, so a failing row names itself in the
            // report.
            assertEquals(c[1] + "/" + c[2], c[3], toast());
        }
        // No refused row may have changed the password on the backend.
        assertEquals("abc123", backend.state().userByAccount("13800000001").password);
    }
}
