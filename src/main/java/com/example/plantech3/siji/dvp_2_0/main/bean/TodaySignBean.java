package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.util.List;

/**
 * The daily sign-in reply: msg is today's points, data the streak days as "day:flag" (flag "1" = signed).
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
