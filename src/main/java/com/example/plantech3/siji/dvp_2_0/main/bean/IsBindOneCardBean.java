package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.io.Serializable;

/**
 * The bound one-card account and its school's card-server settings, handed from the wallet through
 * QrScanActivity to OneCardScanActivity. Only the members OneCardScanActivity reads.
 */
public class IsBindOneCardBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String account;
        private PassCardConfBean passCardConf;

        public String getAccount() {
            return account;
        }

        public PassCardConfBean getPassCardConf() {
            return passCardConf;
        }
    }

    public static class PassCardConfBean implements Serializable {
        private String ip;
        private String scaner;
        private String scanerUser;
        private String scanerPassword;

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
    }
}
