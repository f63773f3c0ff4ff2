/*
 * Holds a parsed auth reply whose outcome fields sit beside a TokenBean in data. Unlike most
 * replies here, data is a separate top-level type rather than a nested DataBean.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

/**
 * Reply of /blade-auth/token and /blade-user/user/submit.
 */
public class LoginBean {
    private int code;
    private boolean success;
    private String msg;
    private TokenBean data;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public TokenBean getData() {
        return data;
    }
}
