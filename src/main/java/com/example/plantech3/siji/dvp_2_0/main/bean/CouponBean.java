/*
 * Holds a parsed coupon-list reply: the outcome code, success flag and message, and a data object
 * whose records each give a coupon's money, status, title and end time. All values come from the
 * reply and have only getters.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.util.List;

/**
 * The student's coupons from /blade-user/coupon/list.
 */
public class CouponBean {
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
             * money and endTime stay as the strings delivered, so any arithmetic or date
             * comparison needs parsing first.
             */
            private String money;
            private int status;
            private String title;
            private String endTime;

            public String getMoney() {
                return money;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
