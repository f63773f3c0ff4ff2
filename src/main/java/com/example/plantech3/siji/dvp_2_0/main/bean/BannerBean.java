/*
 * Models the banner reply: the code, success and msg envelope, with data wrapping a records list,
 * each record holding a picture URL, a link and a type, all as strings.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.util.List;

/**
 * The home page's banners: picture, link and type ("0" = lottery page).
 */
public class BannerBean {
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
            private String backUrl;
            private String hrefUrl;
            /**
             * A string, so checks compare against "0", not the number 0.
             */
            private String type;

            public String getBackUrl() {
                return backUrl;
            }

            public String getHrefUrl() {
                return hrefUrl;
            }

            public String getType() {
                return type;
            }
        }
    }
}
