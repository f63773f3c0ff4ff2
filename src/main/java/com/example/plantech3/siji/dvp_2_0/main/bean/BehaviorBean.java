/*
 * Models the reply as an envelope whose data is a flat list, one entry per category with its id,
 * name and time.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.util.List;

/**
 * Minutes spent per category in a period, from /blade-activity/activity/timeCount.
 */
public class BehaviorBean {
    private int code;
    private boolean success;
    private String msg;
    /**
     * A list directly, with no records wrapper as in the paged replies.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private String name;
        /**
         * Whole minutes as an int.
         */
        private int time;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getTime() {
            return time;
        }
    }
}
