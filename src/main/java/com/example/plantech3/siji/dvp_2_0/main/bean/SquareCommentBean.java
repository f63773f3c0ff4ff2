/*
 * Carries one page of comments: an envelope of code, success and msg around a DataBean with a
 * total and a result list of top-level comments. Each ResultBean holds its replies as a list of
 * CommentsBean. CommentsBean repeats the comment fields but has no likes, no replies of its own
 * and no open flag, so the tree is only two levels deep. Only likes, yesLikes and open can change
 * after the bean exists; callers only read every other field.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of comments with their replies, from /blade-activity/activity/findComment.
 */
public class SquareCommentBean implements Serializable {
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
         * total and result are filled separately from the reply, so total need not equal
         * result.size(). Nothing here keeps them in step.
         */
        private int total;
        private List<ResultBean> result;

        public int getTotal() {
            return total;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean implements Serializable {
            /**
             * Ids are long, and an id missing from the reply reads as 0, so a 0 cannot be told
             * apart from a missing id.
             */
            private long id;
            private long createUser;
            private long sendId;
            private String sendName;
            private String sendHreadUrl;
            private String receiveName;
            private String notifyMsg;
            private String createTime;
            /**
             * yesId and yesLikes are plain ints; a missing value reads as 0.
             */
            private int yesId;
            private int likes;
            private int yesLikes;
            private List<CommentsBean> comments;
            /**
             * Stays false until something sets it. It lives only on this object, so a freshly
             * filled copy of the same page starts at false again unless the reply carries it.
             */
            private boolean open;

            public long getId() {
                return id;
            }

            public long getCreateUser() {
                return createUser;
            }

            public long getSendId() {
                return sendId;
            }

            public String getSendName() {
                return sendName;
            }

            public String getSendHreadUrl() {
                return sendHreadUrl;
            }

            public String getReceiveName() {
                return receiveName;
            }

            public String getNotifyMsg() {
                return notifyMsg;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getYesId() {
                return yesId;
            }

            public int getLikes() {
                return likes;
            }

            /**
             * likes and yesLikes are set independently, so a caller that toggles one must update
             * the other itself to keep them consistent. Nothing here sends the change to the
             * server.
             */
            public void setLikes(int likes) {
                this.likes = likes;
            }

            public int getYesLikes() {
                return yesLikes;
            }

            public void setYesLikes(int yesLikes) {
                this.yesLikes = yesLikes;
            }

            public List<CommentsBean> getComments() {
                return comments;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            /**
             * This nested class has getters only, so a reply cannot be liked or expanded through
             * it.
             */
            public static class CommentsBean implements Serializable {
                private long id;
                private long createUser;
                private long sendId;
                private String sendName;
                private String sendHreadUrl;
                private String receiveName;
                private String notifyMsg;
                private String createTime;
                private int yesId;

                public long getId() {
                    return id;
                }

                public long getCreateUser() {
                    return createUser;
                }

                public long getSendId() {
                    return sendId;
                }

                public String getSendName() {
                    return sendName;
                }

                public String getSendHreadUrl() {
                    return sendHreadUrl;
                }

                public String getReceiveName() {
                    return receiveName;
                }

                public String getNotifyMsg() {
                    return notifyMsg;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getYesId() {
                    return yesId;
                }
            }
        }
    }
}
