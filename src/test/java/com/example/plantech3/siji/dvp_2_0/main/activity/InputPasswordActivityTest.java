package com.example.plantech3.siji.dvp_2_0.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.example.plantech3.siji.R;

import org.junit.Test;

public class InputPasswordActivityTest extends AccountAppTest {

    @Test
    public void passwordMustBeSixToTwentyLettersAndDigitsTypedTwice() {
        InputPasswordActivity screen = start(InputPasswordActivity.class,
                intent(InputPasswordActivity.class, "flag", "REGIST", "phone", "13900000001", "verificationCode", "1", "invitationCode", ""));
        String[][] cases = {
                {"abc12", "abc12", "密码必须6-20位字母数字组合"},
                {"abcdefghij0123456789x", "abcdefghij0123456789x", "密码必须6-20位字母数字组合"},
                {"abc123", "abc124", "两次输入的密码不一致"},
                {"abcdefg", "abcdefg", "密码必须包含数字和字母"},
                {"1234567", "1234567", "密码必须包含数字和字母"},
                {"abc_123", "abc_123", "密码必须包含数字和字母"},
        };
        for (String[] c : cases) {
            type(screen, R.id.password, c[0]);
            type(screen, R.id.password_sure, c[1]);
            click(screen, R.id.btn_login);
            assertEquals(c[0] + "/" + c[1], c[2], toast());
        }
        assertFalse(screen.isFinishing());
        assertEquals(null, backend.state().userByAccount("13900000001"));
    }
}
