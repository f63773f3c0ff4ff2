/*
 * Holds a parsed message page: the outcome fields, then data with total and the page's records.
 * Each record gives id, category, title, status, note and a nested sendUser with a head image URL
 * and an int sex. Nothing here has a setter, so marking a message as read is not done on this
 * object.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.util.List;

/**
 * A page of the student's messages of one category; total counts all of them.
 */
public class NoticeBean {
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
        private int total;
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        /** status 1 = unread; note "orderId,activityId" for a team invitation, the post id for a square message. */
        public static class RecordsBean {
            private long id;
            /**
             * category separates the kinds of message, and the note text is read differently for
             * each kind.
             */
            private int category;
            private String title;
            private int status;
            /**
             * For a team invitation the two ids arrive as one string, so split it on the comma:
             * "12,34" gives orderId 12 and activityId 34. A square message's note is just the post
             * id.
             */
            private String note;
            private SendUserBean sendUser;

            public long getId() {
                return id;
            }

            public int getCategory() {
                return category;
            }

            public String getTitle() {
                return title;
            }

            public int getStatus() {
                return status;
            }

            public String getNote() {
                return note;
            }

            public SendUserBean getSendUser() {
                return sendUser;
            }

            public static class SendUserBean {
                private String headUrl;
                private int sex;

                public String getHeadUrl() {
                    return headUrl;
                }

                public int getSex() {
                    return sex;
                }
            }
        }
    }
}
