package com.example.plantech3.siji.dvp_2_0.main.bean;

/**
 * One week (1-18) in AddCourseActivity's week dialog and whether it is picked.
 */
public class DialogWeekBean {
    private int dialog_week;
    private boolean isSelect;

    public int getDialog_week() {
        return dialog_week;
    }

    public void setDialog_week(int dialog_week) {
        this.dialog_week = dialog_week;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
