package com.example.plantech3.siji.dvp_2_0.main.bean;

/**
 * A key and its value, e.g. a sign-in day and its flag.
 */
public class DataList {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
