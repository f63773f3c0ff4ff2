package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.util.List;

/**
 * The reply of /blade-signIn/sign-in-other/submitLogin: msg is the points earned today, data the
 * days of the sign-in cycle as "day:flag" (flag "1" = signed).
 */
public class TodaySignBean {
    private int code;
    private boolean success;
    private String msg;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
