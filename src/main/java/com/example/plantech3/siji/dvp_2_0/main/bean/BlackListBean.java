/*
 * Models the blacklist reply: the code, success and msg envelope, with data wrapping a records
 * list, each entry holding an id, blackName and packUserUrl.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.util.List;

/**
 * The students I blacklisted, from /blade-trends/blacklist/list.
 */
public class BlackListBean {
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
         * The entries of the page; data wraps them the same way as the other paged replies here.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private long id;
            private String blackName;
            private String packUserUrl;

            public long getId() {
                return id;
            }

            public String getBlackName() {
                return blackName;
            }

            public String getPackUserUrl() {
                return packUserUrl;
            }
        }
    }
}
