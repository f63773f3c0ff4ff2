package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.util.List;

/**
 * A list of types from /blade-system/type/list (leave types, activity categories, labels).
 */
public class LeaveTypeBean {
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

        /** Ordered by num, the most popular first. */
        public static class RecordsBean implements Comparable<RecordsBean> {
            private long id;
            private String name;
            private int num;
            private String backUrl;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }

            public String getBackUrl() {
                return backUrl;
            }

            @Override
            public int compareTo(RecordsBean other) {
                return Integer.compare(other.num, num);
            }
        }
    }
}
