/*
 * Holds a parsed course-detail reply: the outcome code, success flag and message, and a data
 * object with kcmc, start and end times, jxdd, jsxm and an int signInStatus. The class has only
 * getters.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

/**
 * A course of the timetable from /blade-courses/changCourse/detail.
 */
public class CourseDetailBean {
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
        private String kcmc;
        private String startTime;
        private String endTime;
        private String jxdd;
        /**
         * This is an int code rather than a boolean, so callers compare it against specific
         * values. If the reply leaves it out, it reads as 0.
         */
        private int signInStatus;
        private String jsxm;

        public String getKcmc() {
            return kcmc;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getJxdd() {
            return jxdd;
        }

        public int getSignInStatus() {
            return signInStatus;
        }

        public String getJsxm() {
            return jsxm;
        }
    }
}
