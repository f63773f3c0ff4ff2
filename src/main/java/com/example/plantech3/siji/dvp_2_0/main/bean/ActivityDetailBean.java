/*
 * Models the JSON reply for one activity: an envelope of code, success and msg, whose data holds
 * the activity, its order object and the list of its users. Every class has only private fields
 * and getters, so values are filled when the reply is deserialized and callers can only read them.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.util.List;

/**
 * An activity from /blade-activity/activity/detail, with the team (actOrder) it belongs to.
 */
public class ActivityDetailBean {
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
        private long id;
        private String title;
        /**
         * Dates are kept as the strings sent; no format is parsed here.
         */
        private String startDate;
        private String endDate;
        /**
         * The activity's own place, separate from the order's address field.
         */
        private String adress;
        private int status;
        private String category;
        /**
         * Coordinates are kept as strings, so callers must parse them before any numeric use.
         */
        private String latitude;
        private String longitude;
        /**
         * A single object, not a list: one order per activity in this reply.
         */
        private ActOrderBean actOrder;
        /**
         * Each user carries headUrl, sex as an int and name.
         */
        private List<OrdUserListBean> ordUserList;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getAdress() {
            return adress;
        }

        public int getStatus() {
            return status;
        }

        public String getCategory() {
            return category;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public ActOrderBean getActOrder() {
            return actOrder;
        }

        public List<OrdUserListBean> getOrdUserList() {
            return ordUserList;
        }

        public static class ActOrderBean {
            /**
             * A string, not a number, so it is shown or parsed by the caller.
             */
            private String targetNum;
            private long actId;
            private String address;

            public String getTargetNum() {
                return targetNum;
            }

            public long getActId() {
                return actId;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class OrdUserListBean {
            private String headUrl;
            private int sex;
            private String name;

            public String getHeadUrl() {
                return headUrl;
            }

            public int getSex() {
                return sex;
            }

            public String getName() {
                return name;
            }
        }
    }
}
