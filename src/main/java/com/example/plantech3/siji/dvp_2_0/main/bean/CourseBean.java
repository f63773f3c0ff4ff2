/*
 * A mutable holder for one time row being edited: every field is a string with a getter and a
 * setter, so screens read and write rows in place. The fields fall into two groups. weekStr,
 * start_festivals and end_festivals hold confirmed choices, while the matching _copy fields hold
 * what the dialog shows until it is confirmed. Every field starts non-null, so each getter returns
 * a string unless a setter was given null.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

/**
 * One time row of AddCourseActivity: weeks, weekday, periods, times and room. The _copy fields hold
 * the festivals dialog's wheels until it is confirmed.
 */
public class CourseBean {
    /**
     * An empty string, not null, marks an unset value, so callers can test isEmpty() without a
     * null check.
     */
    private String week = "";
    private String weekStr = "";
    private String start_festivals = "";
    private String end_festivals = "";
    private String startTime = "";
    private String endTime = "";
    private String type = "";
    private String isWeekEmpty = "";
    private String address = "";
    /**
     * Only the _copy fields start with non-empty defaults, so the dialog has a value to show even
     * before the row holds a confirmed choice.
     */
    private String weekStr_copy = "周一";
    private String start_festivals_copy = "第1节";
    private String end_festivals_copy = "第1节";
    private String course = "";
    private String teacher = "";

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWeekStr() {
        return weekStr;
    }

    public void setWeekStr(String weekStr) {
        this.weekStr = weekStr;
    }

    public String getStart_festivals() {
        return start_festivals;
    }

    /**
     * The start and end periods are set independently, and nothing in this class checks that the
     * start comes before the end.
     */
    public void setStart_festivals(String start_festivals) {
        this.start_festivals = start_festivals;
    }

    public String getEnd_festivals() {
        return end_festivals;
    }

    public void setEnd_festivals(String end_festivals) {
        this.end_festivals = end_festivals;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsWeekEmpty() {
        return isWeekEmpty;
    }

    public void setIsWeekEmpty(String isWeekEmpty) {
        this.isWeekEmpty = isWeekEmpty;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWeekStr_copy() {
        return weekStr_copy;
    }

    /**
     * Writes only the pending value. weekStr keeps its own value until setWeekStr is called, so
     * dropping the dialog without confirming leaves the confirmed weekday as it was.
     */
    public void setWeekStr_copy(String weekStr_copy) {
        this.weekStr_copy = weekStr_copy;
    }

    public String getStart_festivals_copy() {
        return start_festivals_copy;
    }

    public void setStart_festivals_copy(String start_festivals_copy) {
        this.start_festivals_copy = start_festivals_copy;
    }

    public String getEnd_festivals_copy() {
        return end_festivals_copy;
    }

    public void setEnd_festivals_copy(String end_festivals_copy) {
        this.end_festivals_copy = end_festivals_copy;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }
}
