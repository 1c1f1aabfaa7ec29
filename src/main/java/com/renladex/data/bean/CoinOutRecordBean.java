/*
 * Describes a paged list of records wrapped in a BaseCall subtype: data holds four int page
 * counters and a list of ListBean rows. Every class in the chain implements Serializable, so the
 * whole object, rows included, can go through Java serialization together. A member that is not
 * serializable would make writing fail with NotSerializableException. Only statusX carries
 * @SerializedName, which reads the JSON key "status"; every other field, statusCode included, is
 * matched by its own name. Row values are Strings except statusCode, so callers must parse amounts
 * and fees.
 */
package com.renladex.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes that value, and copies stored before the change then fail to
 * deserialize; the same holds for the nested classes.
 */
public class CoinOutRecordBean extends BaseCall implements Serializable{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Inside this file the name DataBean means this nested class, which shadows the top-level
     * DataBean of the package.
     */
    public static class DataBean implements Serializable{

        /**
         * The four page counters are primitive ints, so a key missing from the data reads as 0
         * rather than null, and a caller cannot tell an absent value from a sent zero.
         */
        private int currentpage;
        private int prev;
        private int next;
        private int pagetotal;
        /**
         * The setter stores the list as given, without copying it. The list is serialized only if
         * the instance itself is Serializable, and it is null when never set.
         */
        private List<ListBean> list;

        public int getCurrentpage() {
            return currentpage;
        }

        public int getPrev() {
            return prev;
        }

        public int getNext() {
            return next;
        }

        public int getPagetotal() {
            return pagetotal;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setCurrentpage(int currentpage) {
            this.currentpage = currentpage;
        }

        public void setPrev(int prev) {
            this.prev = prev;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public void setPagetotal(int pagetotal) {
            this.pagetotal = pagetotal;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Each row holds both a String statusX and an int statusCode. They come from different
         * keys, and nothing here keeps them consistent with each other.
         */
        public static class ListBean implements Serializable{

            private String id;
            private String is_out;
            private String uid;
            private String number;
            private String confirm;
            private String email;
            private String type;
            private String wallet;
            private String txid;
            @SerializedName("status")
            private String statusX;
            private String bak;
            private String created;
            private String updated;
            private String admin;
            private String createip;
            private String updateip;
            private String opt_type;
            /**
             * excess, mining_fee, number_real and platform_fee are all kept as text, so any sum or
             * cross-check between them is left to callers.
             */
            private String excess;
            private String mining_fee;
            private String number_real;
            private String platform_fee;
            /**
             * Has no annotation, so it is read from a key spelled exactly statusCode. If that key
             * is absent the field stays 0, which looks the same as a sent 0.
             */
            private int statusCode;

            public String getId() {
                return id;
            }

            public String getIs_out() {
                return is_out;
            }

            public String getUid() {
                return uid;
            }

            public String getNumber() {
                return number;
            }

            public String getConfirm() {
                return confirm;
            }

            public String getEmail() {
                return email;
            }

            public String getType() {
                return type;
            }

            public String getWallet() {
                return wallet;
            }

            public String getTxid() {
                return txid;
            }

            public String getStatusX() {
                return statusX;
            }

            public String getBak() {
                return bak;
            }

            public String getCreated() {
                return created;
            }

            public String getUpdated() {
                return updated;
            }

            public String getAdmin() {
                return admin;
            }

            public String getCreateip() {
                return createip;
            }

            public String getUpdateip() {
                return updateip;
            }

            public String getOpt_type() {
                return opt_type;
            }

            public String getExcess() {
                return excess;
            }

            public String getMining_fee() {
                return mining_fee;
            }

            public String getNumber_real() {
                return number_real;
            }

            public String getPlatform_fee() {
                return platform_fee;
            }

            public int getStatusCode() {
                return statusCode;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_out(String is_out) {
                this.is_out = is_out;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public void setConfirm(String confirm) {
                this.confirm = confirm;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setWallet(String wallet) {
                this.wallet = wallet;
            }

            public void setTxid(String txid) {
                this.txid = txid;
            }

            public void setStatusX(String statusX) {
                this.statusX = statusX;
            }

            public void setBak(String bak) {
                this.bak = bak;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public void setUpdated(String updated) {
                this.updated = updated;
            }

            public void setAdmin(String admin) {
                this.admin = admin;
            }

            public void setCreateip(String createip) {
                this.createip = createip;
            }

            public void setUpdateip(String updateip) {
                this.updateip = updateip;
            }

            public void setOpt_type(String opt_type) {
                this.opt_type = opt_type;
            }

            public void setExcess(String excess) {
                this.excess = excess;
            }

            public void setMining_fee(String mining_fee) {
                this.mining_fee = mining_fee;
            }

            public void setNumber_real(String number_real) {
                this.number_real = number_real;
            }

            public void setPlatform_fee(String platform_fee) {
                this.platform_fee = platform_fee;
            }

            public void setStatusCode(int statusCode) {
                this.statusCode = statusCode;
            }
        }
    }
}
