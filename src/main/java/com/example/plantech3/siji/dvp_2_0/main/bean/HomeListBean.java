package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.util.List;

/**
 * One time slot of the home timeline ("HH:mm") and its records.
 */
public class HomeListBean {
    private String times;
    private List<RecordsBean> list;

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public List<RecordsBean> getList() {
        return list;
    }

    public void setList(List<RecordsBean> list) {
        this.list = list;
    }
}
