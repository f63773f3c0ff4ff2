package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.util.List;

/**
 * A student's card from /blade-trends/dcrad/list: which of WeChat, QQ and sex it shows.
 */
public class SecretMatchBean {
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
            private long id;
            private int yesWeChat;
            private int yesQq;
            private int yesSex;

            public long getId() {
                return id;
            }

            public int getYesWeChat() {
                return yesWeChat;
            }

            public int getYesQq() {
                return yesQq;
            }

            public int getYesSex() {
                return yesSex;
            }
        }
    }
}
