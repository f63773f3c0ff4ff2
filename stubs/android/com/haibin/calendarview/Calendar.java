// Stand-in for haibin CalendarView's Calendar (com.haibin.calendarview), not served by any
// registry: a plain working stand-in, one day (month 1-12).
package com.haibin.calendarview;

public class Calendar {
    private final int year, month, day;

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
