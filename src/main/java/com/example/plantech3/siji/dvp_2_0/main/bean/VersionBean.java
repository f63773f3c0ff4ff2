/*
 * Carries the newest-version reply: an envelope of code, success and msg around a DataBean of apk
 * fields that callers only read.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

/**
 * The newest app version, from /blade-system/version/detail.
 */
public class VersionBean {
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
        private String apkVersion;
        private String apkContent;
        /**
         * forces is an int that reads as 0 when the reply omits it. apkVersion and apkBeforeForces
         * are strings, so ordering them as plain text puts "1.10" before "1.9".
         */
        private int forces;
        private String apkBeforeForces;
        private String apkUrl;

        public String getApkVersion() {
            return apkVersion;
        }

        public String getApkContent() {
            return apkContent;
        }

        public int getForces() {
            return forces;
        }

        public String getApkBeforeForces() {
            return apkBeforeForces;
        }

        public String getApkUrl() {
            return apkUrl;
        }
    }
}
