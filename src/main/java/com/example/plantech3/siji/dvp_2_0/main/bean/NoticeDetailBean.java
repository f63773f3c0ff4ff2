/*
 * Holds a parsed notice reply: the outcome fields and data with sendUser, createTime, title,
 * content and fileId. Of the sender, only the name is kept.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

/**
 * One notice: sender, time, title, content and its pictures (fileId, comma-separated URLs).
 */
public class NoticeDetailBean {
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
        private SendUserBean sendUser;
        private String createTime;
        private String title;
        private String content;
        /**
         * Several URLs share this one string, so the reader splits it on the comma: "a.jpg,b.jpg"
         * gives two pictures.
         */
        private String fileId;

        public SendUserBean getSendUser() {
            return sendUser;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getFileId() {
            return fileId;
        }

        public static class SendUserBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
