/*
 * Holds the reply of the SECRET card request as plain data that callers only read: an envelope of
 * code, success and msg around a DataBean whose records list holds one RecordsBean per card. Every
 * class in the graph implements Serializable, so the whole reply, nested records included, can go
 * through Java serialization. For that to succeed, the list objects filled in at run time must be
 * serializable as well. There are no setters, so every value is whatever filled the fields
 * directly.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A student's SECRET card and today's match, from /blade-trends/dcrad/list.
 */
public class SecretMatchBean implements Serializable {
    /**
     * These are the envelope fields, with the same shape as the other replies. MineFragment treats
     * such a reply as good only when success is true and code equals Contacts.SUCCESS, and shows
     * msg otherwise.
     */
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

    public static class DataBean implements Serializable {
        /**
         * Stays null unless the reply fills it. getRecords hands back this same list, so a change
         * made through it alters this bean.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean implements Serializable {
            /**
             * Ids are kept as long so that large server ids fit. An id that the reply leaves out
             * reads as 0.
             */
            private long id;
            private long createUser;
            private long relevantId;
            private String name;
            private String school;
            private String createUrl;
            private int sex;
            private List<String> typeList;
            private String wechat;
            private String qq;
            private String phone;
            /**
             * These four values are ints rather than booleans. This class does not check which
             * values they may take.
             */
            private int yesWeChat;
            private int yesQq;
            private int yesPhone;
            private int yesSex;
            private long packUser;
            private String packUserUrl;
            private int packSex;
            private int likes;
            private int beLiked;

            public long getId() {
                return id;
            }

            public long getCreateUser() {
                return createUser;
            }

            public long getRelevantId() {
                return relevantId;
            }

            public String getName() {
                return name;
            }

            public String getSchool() {
                return school;
            }

            public String getCreateUrl() {
                return createUrl;
            }

            public int getSex() {
                return sex;
            }

            public List<String> getTypeList() {
                return typeList;
            }

            public String getWechat() {
                return wechat;
            }

            public String getQq() {
                return qq;
            }

            public String getPhone() {
                return phone;
            }

            public int getYesWeChat() {
                return yesWeChat;
            }

            public int getYesQq() {
                return yesQq;
            }

            public int getYesPhone() {
                return yesPhone;
            }

            public int getYesSex() {
                return yesSex;
            }

            public long getPackUser() {
                return packUser;
            }

            public String getPackUserUrl() {
                return packUserUrl;
            }

            public int getPackSex() {
                return packSex;
            }

            public int getLikes() {
                return likes;
            }

            public int getBeLiked() {
                return beLiked;
            }
        }
    }
}
