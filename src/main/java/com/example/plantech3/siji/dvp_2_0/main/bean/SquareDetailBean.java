package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.io.Serializable;

/**
 * One square post, from /blade-trends/trends/detail.
 */
public class SquareDetailBean implements Serializable {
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
        private long id;
        private long createUser;
        private String name;
        private String hreadUrl;
        private String content;
        private String picUrl;
        private String createTime;
        private int comments;
        private int likes;
        private int yesLikes;
        private int yesId;

        public long getId() {
            return id;
        }

        public long getCreateUser() {
            return createUser;
        }

        public String getName() {
            return name;
        }

        public String getHreadUrl() {
            return hreadUrl;
        }

        public String getContent() {
            return content;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getYesLikes() {
            return yesLikes;
        }

        public void setYesLikes(int yesLikes) {
            this.yesLikes = yesLikes;
        }

        public int getYesId() {
            return yesId;
        }
    }
}
