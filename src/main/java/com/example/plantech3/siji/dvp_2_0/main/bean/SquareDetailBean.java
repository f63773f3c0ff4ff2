package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.io.Serializable;

/**
 * One square post, from /blade-trends/trends/detail.
 */
public class SquareDetailBean implements Serializable {
    private int code;
    private boolean success;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /** A post's detail has the fields of a feed row. */
    public static class DataBean extends SquareListBean.DataBean.RecordsBean {
    }
}
