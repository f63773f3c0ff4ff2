/*
 * Carries the points log reply as data that callers only read: an envelope of code, success and
 * msg around a records list. Each row keeps only a ruleId.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.util.List;

/**
 * The student's points log from /blade-log/integral-log/list: which rules were done.
 */
public class TaskBean {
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
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            /**
             * A ruleId missing from a row reads as 0, so 0 cannot be told apart from an absent id.
             */
            private long ruleId;

            public long getRuleId() {
                return ruleId;
            }
        }
    }
}
