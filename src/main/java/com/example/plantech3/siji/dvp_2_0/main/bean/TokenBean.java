/*
 * Holds the student's token together with fields that callers can fill in. accessToken, tokenType,
 * expiresIn and tag have only getters, while account, password and the info strings have setters,
 * so they can be set after the bean is created. Because the class is Serializable, every String
 * field goes with the object when it is serialized.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.io.Serializable;

/**
 * The signed-in student's token, as /blade-auth/token returns it; stored under "tokenBean" with
 * the password typed at login.
 */
public class TokenBean implements Serializable {
    private String accessToken;
    private String tokenType;
    /**
     * Kept as a long; this class does not state its unit, and a missing value reads as 0.
     */
    private long expiresIn;
    private String account;
    private String password;
    /**
     * These info fields are plain strings; this class does not parse any structure inside them.
     */
    private String baseInfo;
    private String allInfo;
    private String allInfoTwo;
    private String tag;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(String baseInfo) {
        this.baseInfo = baseInfo;
    }

    public String getAllInfo() {
        return allInfo;
    }

    public void setAllInfo(String allInfo) {
        this.allInfo = allInfo;
    }

    public void setAllInfoTwo(String allInfoTwo) {
        this.allInfoTwo = allInfoTwo;
    }

    public String getTag() {
        return tag;
    }
}
