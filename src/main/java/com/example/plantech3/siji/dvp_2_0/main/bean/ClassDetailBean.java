/*
 * Holds a parsed class-detail reply: the outcome code, success flag and message, plus a data
 * object with two strings, bjmc and bzrName. The class has no setters.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

/**
 * One class, from /blade-signIn/clasz/detail.
 */
public class ClassDetailBean {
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

    public static class DataBean {
        private String bjmc;
        private String bzrName;

        public String getBjmc() {
            return bjmc;
        }

        public String getBzrName() {
            return bzrName;
        }
    }
}
