package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.util.List;

/**
 * An activity with its team: the members (the initiator first) and the team's place and size.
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
        private String title;
        private String startDate;
        private String endDate;
        private int status;
        private ActOrderBean actOrder;
        private List<OrdUserListBean> ordUserList;

        public String getTitle() {
            return title;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public int getStatus() {
            return status;
        }

        public ActOrderBean getActOrder() {
            return actOrder;
        }

        public List<OrdUserListBean> getOrdUserList() {
            return ordUserList;
        }

        public static class ActOrderBean {
            private String address;
            private String targetNum;

            public String getAddress() {
                return address;
            }

            public String getTargetNum() {
                return targetNum;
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
