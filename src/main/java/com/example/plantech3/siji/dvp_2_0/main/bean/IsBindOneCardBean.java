/*
 * Holds a parsed card-detail reply: the outcome fields and data with the card's id, card, account
 * and a passCardConf block of eight string settings. The outer bean and both nested data classes
 * implement Serializable, so the whole tree can be put into an Android Intent or Bundle and passed
 * between screens. The outer class's int, boolean and String fields serialize by default.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.io.Serializable;

/**
 * The bound campus card and its school's card-system settings, from /blade-user/passcrad/detail;
 * handed between the one-card screens.
 */
public class IsBindOneCardBean implements Serializable {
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

    /**
     * Must stay Serializable, along with PassCardConfBean. A non-serializable field anywhere in
     * the tree makes writing the outer bean throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private long id;
        private String card;
        private String account;
        private PassCardConfBean passCardConf;

        public long getId() {
            return id;
        }

        public String getCard() {
            return card;
        }

        public String getAccount() {
            return account;
        }

        public PassCardConfBean getPassCardConf() {
            return passCardConf;
        }

        /**
         * Every setting is a String, so any numeric or on/off value arrives as text and must be
         * parsed by the reader.
         */
        public static class PassCardConfBean implements Serializable {
            private String thirdsystem;
            private String authpay;
            private String ip;
            private String scaner;
            private String scanerUser;
            private String scanerPassword;
            private String page;
            private String key;

            public String getThirdsystem() {
                return thirdsystem;
            }

            public String getAuthpay() {
                return authpay;
            }

            public String getIp() {
                return ip;
            }

            public String getScaner() {
                return scaner;
            }

            public String getScanerUser() {
                return scanerUser;
            }

            public String getScanerPassword() {
                return scanerPassword;
            }

            public String getPage() {
                return page;
            }

            public String getKey() {
                return key;
            }
        }
    }
}
