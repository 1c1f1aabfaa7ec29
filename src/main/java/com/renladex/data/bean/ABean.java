/*
 * Gson-filled holder for a status code, a message and one more string, with plain getters and
 * setters and no logic.
 */
package com.renladex.data.bean;

import com.google.gson.annotations.SerializedName;

public class ABean {

    private int status;
    private String msg;
    /**
     * The JSON key float is a Java keyword, so its value lands in floatX.
     */
    @SerializedName("float")
    private String floatX;

    public String getFloatX() {
        return floatX;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setFloatX(String floatX) {
        this.floatX = floatX;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
