/*
 * Holds a parsed student reply: the outcome fields, then data with a long id, xxId, xxName, yxb,
 * zy, banji, xh and a nested UserBean with personal profile fields. Every class here is
 * Serializable, so the whole object can be written to storage or passed between screens. Only xh
 * has a setter, so it is the one field of data that a caller can change on a loaded copy.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.io.Serializable;

/**
 * A student with profile and school details, from /blade-user/user/getUser; the signed-in
 * student's copy is stored under "userInfo".
 */
public class OtherDetailBean implements Serializable {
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
        private int xxId;
        private String xxName;
        private String yxb;
        private String zy;
        private String banji;
        private String xh;
        private UserBean user;

        public long getId() {
            return id;
        }

        public int getXxId() {
            return xxId;
        }

        public String getXxName() {
            return xxName;
        }

        public String getYxb() {
            return yxb;
        }

        public String getZy() {
            return zy;
        }

        public String getBanji() {
            return banji;
        }

        public String getXh() {
            return xh;
        }

        /**
         * Lets a caller change xh on an object that is already loaded, such as the copy kept under
         * "userInfo", without fetching the reply again.
         */
        public void setXh(String xh) {
            this.xh = xh;
        }

        public UserBean getUser() {
            return user;
        }
    }

    /**
     * Nested in the outer bean, not in DataBean, and Serializable too because DataBean holds one.
     * This id is a separate field from DataBean's id.
     */
    public static class UserBean implements Serializable {
        private long id;
        private int sex;
        private String name;
        private String account;
        private String identifyId;
        private String wechat;
        private String qq;
        private String birthday;
        private String headUrl;
        private String personalSignature;
        /**
         * An int, so a value absent from the reply reads as 0 rather than null; zero points and an
         * unknown count look the same.
         */
        private int integral;
        private String faceUid;

        public long getId() {
            return id;
        }

        public int getSex() {
            return sex;
        }

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }

        public String getIdentifyId() {
            return identifyId;
        }

        public String getWechat() {
            return wechat;
        }

        public String getQq() {
            return qq;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getPersonalSignature() {
            return personalSignature;
        }

        public int getIntegral() {
            return integral;
        }

        public String getFaceUid() {
            return faceUid;
        }
    }
}
