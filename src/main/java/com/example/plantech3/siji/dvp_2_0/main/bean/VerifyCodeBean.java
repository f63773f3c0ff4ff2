/*
 * Holds only the envelope of code, success and msg, with no data. A caller learns only whether the
 * check passed, plus the message.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

/**
 * Reply of the SMS code check.
 */
public class VerifyCodeBean {
    private int code;
    private boolean success;
    private String msg;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
