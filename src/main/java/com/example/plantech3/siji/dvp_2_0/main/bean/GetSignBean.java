/*
 * Holds a parsed sign-in detail reply: the outcome fields and data with latitude, longitude and
 * teachPhone. All three are strings with getters only.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

/**
 * The open sign-in of a course from /blade-signIn/signrelevancy/detail: where it is and the
 * teacher's phone.
 */
public class GetSignBean {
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
        /**
         * Coordinates arrive as text, so callers must parse them, for example with
         * Double.parseDouble, before using them as numbers. A null or malformed value fails at
         * that step.
         */
        private String latitude;
        private String longitude;
        private String teachPhone;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getTeachPhone() {
            return teachPhone;
        }
    }
}
