/*
 * Holds a response that extends BaseCall with one nested data object whose fields Gson fills from
 * JSON keys. Three fields use @SerializedName, so their Java names differ from the keys they read:
 * statusX reads "status", msgX reads "msg" and code reads "countryCode". Every other field,
 * including handkeep declared lower down, is matched by its own name. Callers reach the values
 * through getData() and then the getters of DataBean.
 */
package com.renladex.data.bean;

import com.google.gson.annotations.SerializedName;

public class AuditStatusBean extends BaseCall {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Inside this class the name DataBean means this nested type, which shadows the top-level
     * DataBean of the same package. A key absent from the JSON leaves its field at null, or at 0
     * for statusX.
     */
    public static class DataBean {

        @SerializedName("status")
        private int statusX;
        private String name;
        private String idcard;
        private String country;
        private String cardtype;
        private String backFace;
        private String time;
        private String frontFace;
        @SerializedName("msg")
        private String msgX;
        @SerializedName("countryCode")
        private String code;

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }



        private String handkeep;

        public int getStatusX() {
            return statusX;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCardtype() {
            return cardtype;
        }

        public void setCardtype(String cardtype) {
            this.cardtype = cardtype;
        }

        public String getBackFace() {
            return backFace;
        }

        public void setBackFace(String backFace) {
            this.backFace = backFace;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getFrontFace() {
            return frontFace;
        }

        public void setFrontFace(String frontFace) {
            this.frontFace = frontFace;
        }

        public String getHandkeep() {
            return handkeep;
        }

        public void setHandkeep(String handkeep) {
            this.handkeep = handkeep;
        }
    }
}
