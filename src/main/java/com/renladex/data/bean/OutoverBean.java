/*
 * Models a BaseCall subtype whose data carries four top-level Strings (uid, over, google_key,
 * btc_over), one CoinBean of per-coin limits and a list of AddresBean entries, each holding a
 * single wallet String. Every class implements Serializable, so the whole tree can go through Java
 * serialization together, as long as the list instance is serializable too. All leaf values are
 * Strings, so limits such as minout and maxout must be parsed before comparing. Compared as text,
 * "10" sorts before "9".
 */
package com.renladex.data.bean;

import java.io.Serializable;
import java.util.List;

public class OutoverBean extends BaseCall implements Serializable{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Inside this class the name DataBean means this nested type, which shadows the package's
     * top-level DataBean.
     */
    public static class DataBean implements Serializable{

        private String uid;
        private String over;
        private String google_key;
        private CoinBean coin;
        private String btc_over;
        /**
         * Null until set, so callers must check it before iterating. An empty list and a missing
         * list are distinct states.
         */
        private List<AddresBean> addres;

        public String getUid() {
            return uid;
        }

        public String getOver() {
            return over;
        }

        public String getGoogle_key() {
            return google_key;
        }

        public CoinBean getCoin() {
            return coin;
        }

        public String getBtc_over() {
            return btc_over;
        }

        public List<AddresBean> getAddres() {
            return addres;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setOver(String over) {
            this.over = over;
        }

        public void setGoogle_key(String google_key) {
            this.google_key = google_key;
        }

        public void setCoin(CoinBean coin) {
            this.coin = coin;
        }

        public void setBtc_over(String btc_over) {
            this.btc_over = btc_over;
        }

        public void setAddres(List<AddresBean> addres) {
            this.addres = addres;
        }

        /**
         * Holds eight status and limit values for one coin, all as Strings. out_status and
         * in_status are text too, so a caller compares them by string value, not by number.
         */
        public static class CoinBean implements Serializable{

            private String out_status;
            private String in_status;
            private String maxout;
            private String minout;
            private String rate_out;
            private String out_limit;
            private String number_float;
            private String coin_transfer;

            public String getOut_status() {
                return out_status;
            }

            public String getIn_status() {
                return in_status;
            }

            public String getMaxout() {
                return maxout;
            }

            public String getMinout() {
                return minout;
            }

            public String getRate_out() {
                return rate_out;
            }

            public String getOut_limit() {
                return out_limit;
            }

            public String getNumber_float() {
                return number_float;
            }

            public String getCoin_transfer() {
                return coin_transfer;
            }

            public void setOut_status(String out_status) {
                this.out_status = out_status;
            }

            public void setIn_status(String in_status) {
                this.in_status = in_status;
            }

            public void setMaxout(String maxout) {
                this.maxout = maxout;
            }

            public void setMinout(String minout) {
                this.minout = minout;
            }

            public void setRate_out(String rate_out) {
                this.rate_out = rate_out;
            }

            public void setOut_limit(String out_limit) {
                this.out_limit = out_limit;
            }

            public void setNumber_float(String number_float) {
                this.number_float = number_float;
            }

            public void setCoin_transfer(String coin_transfer) {
                this.coin_transfer = coin_transfer;
            }
        }

        /**
         * Wraps a single wallet String. The list in DataBean holds any number of these, including
         * none.
         */
        public static class AddresBean implements Serializable{

            private String wallet;

            public String getWallet() {
                return wallet;
            }

            public void setWallet(String wallet) {
                this.wallet = wallet;
            }
        }
    }
}
