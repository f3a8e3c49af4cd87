/*
 * Immutable logout outcome, a numeric code and a message; the message is readable only through
 * toString.
 */
package com.ellaro.lib.cp;

public class LogoutResult {
    private final int code;
    private final String msg;

    public LogoutResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "LogoutResult{code=" + code + ", msg=" + msg + "}";
    }
}
