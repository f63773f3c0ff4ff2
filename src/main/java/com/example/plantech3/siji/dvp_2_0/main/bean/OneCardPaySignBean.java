/*
 * Holds a parsed signature reply: the outcome code, success flag and message, and data carrying a
 * single sign string with a getter.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

/**
 * The one-card payment signature, from /blade-user/passcrad/getSign.
 */
public class OneCardPaySignBean {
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
        /**
         * Handed on exactly as it arrives; nothing in this class checks or changes it.
         */
        private String sign;

        public String getSign() {
            return sign;
        }
    }
}
