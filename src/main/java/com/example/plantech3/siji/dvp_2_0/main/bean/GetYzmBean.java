/*
 * Holds a reply where only the outcome matters: code, success, and two text fields, msg and
 * message. data is kept as an untyped Object, so any content in it is accepted.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

/**
 * A reply that carries only its outcome.
 */
public class GetYzmBean {
    private int code;
    private boolean success;
    private String msg;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
