/*
 * Mutable login outcome that callers fill through setters. Only the result code and user id have
 * getters. Token, auth, timestamp, age status, birthday, extra parameter and login URL are written
 * here but never read within this class.
 */
package com.ellaro.lib.cp;

public class UserResult {
    /**
     * Stays 0 until setResultCode runs; ageStatus also starts at 0 and every String field at null.
     */
    private int resultCode;
    private String resultMsg;
    private String userId;
    private String token;
    private String auth;
    private String timeStamp;
    private int ageStatus;
    private String birthday;
    private String extra_param;
    private String loginUrl;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setAgeStatus(int ageStatus) {
        this.ageStatus = ageStatus;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setExtra_param(String extra_param) {
        this.extra_param = extra_param;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    @Override
    public String toString() {
        // Prints only the code, message and user id, so token and auth never appear in the string.
        return "UserResult{resultCode=" + resultCode + ", resultMsg=" + resultMsg + ", userId=" + userId + "}";
    }
}
