/*
 * Holds one parsed page of a leave-request listing: the outcome fields, then data with the page's
 * records and a total. Each record gives referUser, reason, createTime, fileId and an int status,
 * all read-only.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.util.List;

/**
 * A page of the student's leave requests, from /blade-activiti/activiti/list.
 */
public class LeaveRecordsBean {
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
        /**
         * Kept beside records so a pager can tell how much is left. With total 25 and 20 records
         * loaded, 5 are still to fetch.
         */
        private int total;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }

        public static class RecordsBean {
            private String referUser;
            private String reason;
            private String createTime;
            private String fileId;
            private int status;

            public String getReferUser() {
                return referUser;
            }

            public String getReason() {
                return reason;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getFileId() {
                return fileId;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
