/*
 * Holds a parsed wallet-log reply: the outcome code, success flag and message wrap a data object
 * whose records list one entry each. The class has only getters, so once the reply has been read
 * into it the values stay fixed.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * The student's wallet log from /blade-log/walletlog/list (withdrawals and prizes).
 */
public class CashRecordBean {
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
            private String updateTime;
            private String account;
            /**
             * BigDecimal keeps the amounts exact, so comparing or subtracting beforeNum and
             * afterNum gives no rounding error: 12.50 minus 2.50 is exactly 10.00.
             */
            private BigDecimal beforeNum;
            private BigDecimal afterNum;
            private int status;

            public String getUpdateTime() {
                return updateTime;
            }

            public String getAccount() {
                return account;
            }

            public BigDecimal getBeforeNum() {
                return beforeNum;
            }

            public BigDecimal getAfterNum() {
                return afterNum;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
