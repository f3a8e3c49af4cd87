// Stand-in for the WeltaNia SDK's result state.
package com.weltania.android.bean;

public class WeltaNiaState {
    public enum Code { success, failure, cancel }

    private final Code code;
    private final String msg;

    public WeltaNiaState(Code code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Code getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
