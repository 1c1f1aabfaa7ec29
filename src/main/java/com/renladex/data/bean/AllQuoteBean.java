/*
 * Gson-filled quote response: DataBean under data holds a default_trade string, a currency symbol
 * and code, and four lists of quote rows named New, btc, eth and dob. The four row classes declare
 * the same twelve string fields with plain getters and setters, so a change to the row shape has
 * to be repeated in each of them. Gson picks the row class from each list's declared element type
 * and matches keys to field names. No getter here defaults or parses anything; every value is
 * returned as stored, null when the key is absent.
 */
package com.renladex.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Extends BaseCall, so Gson reads fields declared there from the same JSON object as data.
 */
public class AllQuoteBean extends BaseCall implements Serializable {

    /**
     * Null when the response lacks a data key; nothing initialises it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the quote response; every field starts null and is set only by Gson or the
     * setters below.
     */
    public static class DataBean {

        /**
         * Kept as a raw string; nothing here checks it against the list names or any row value.
         */
        private String default_trade;
        private String currencySymbol;
        private String currencyCode;
        private List<NewBean> New;
        /**
         * Rows of type BtcBean; null, not empty, when the key is missing, so code iterating it
         * needs a null check.
         */
        private List<BtcBean> btc;
        /**
         * Rows of type EthBean, with the same field set as the other three row classes.
         */
        private List<EthBean> eth;
        /**
         * Rows of type DobBean, with the same field set as the other three row classes.
         */
        private List<DobBean> dob;

        /**
         * Returns the list Gson built, not a copy; null when the btc key was absent.
         */
        public List<BtcBean> getBtc() {
            return btc;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }

        public String getDefault_trade() {
            return default_trade;
        }

        public List<DobBean> getDob() {
            return dob;
        }

        public List<EthBean> getEth() {
            return eth;
        }

        /**
         * The accessor pair keeps the capital N of the field. The getter returns the list itself,
         * so edits made through it change this bean.
         */
        public List<NewBean> getNew() {
            return New;
        }

        public void setBtc(List<BtcBean> btc) {
            this.btc = btc;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public void setCurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        public void setDefault_trade(String default_trade) {
            this.default_trade = default_trade;
        }

        public void setDob(List<DobBean> dob) {
            this.dob = dob;
        }

        public void setEth(List<EthBean> eth) {
            this.eth = eth;
        }

        public void setNew(List<NewBean> New) {
            this.New = New;
        }

        /**
         * One row of the New list: twelve strings returned exactly as Gson stored them.
         */
        public static class NewBean {

            private String amount;
            private String currency;
            private String coinurl;
            /**
             * type is free text here; no enum or check limits its values.
             */
            private String type;
            /**
             * Numeric-looking values such as ratio, price, usd, money, max and min stay strings,
             * and "2" + "3" concatenates to "23", so they are parsed before any arithmetic.
             */
            private String ratio;
            private String price;
            private String usd;
            private String money;
            private String max;
            private String min;
            /**
             * A string, so ordering rows by it compares text: "10" sorts before "9" unless the
             * value is parsed first.
             */
            private String sort;
            private String coin;

            public String getAmount() {
                return amount;
            }

            public String getCoin() {
                return coin;
            }

            public String getCoinurl() {
                return coinurl;
            }

            public String getCurrency() {
                return currency;
            }

            /**
             * max and min are independent strings; nothing here checks that min is not above max.
             */
            public String getMax() {
                return max;
            }

            public String getMin() {
                return min;
            }

            public String getMoney() {
                return money;
            }

            public String getPrice() {
                return price;
            }

            public String getRatio() {
                return ratio;
            }

            public String getSort() {
                return sort;
            }

            public String getType() {
                return type;
            }

            public String getUsd() {
                return usd;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setCoin(String coin) {
                this.coin = coin;
            }

            public void setCoinurl(String coinurl) {
                this.coinurl = coinurl;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setMax(String max) {
                this.max = max;
            }

            public void setMin(String min) {
                this.min = min;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setRatio(String ratio) {
                this.ratio = ratio;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUsd(String usd) {
                this.usd = usd;
            }
        }

        /**
         * One row of the eth list, field for field the same as NewBean, BtcBean and DobBean. It is
         * still a separate type, so a row cannot move between lists without copying.
         */
        public static class EthBean {

            private String amount;
            private String currency;
            private String coinurl;
            private String type;
            private String ratio;
            private String price;
            private String usd;
            private String money;
            private String max;
            private String min;
            /**
             * Text like NewBean.sort, so "10" orders before "9" in a string comparison.
             */
            private String sort;
            private String coin;

            public String getAmount() {
                return amount;
            }

            public String getCoin() {
                return coin;
            }

            public String getCoinurl() {
                return coinurl;
            }

            /**
             * Returned as stored, null when absent; there is no fallback like AssestBean.getTotal
             * in AccountuserBean.
             */
            public String getCurrency() {
                return currency;
            }

            public String getMax() {
                return max;
            }

            public String getMin() {
                return min;
            }

            public String getMoney() {
                return money;
            }

            public String getPrice() {
                return price;
            }

            /**
             * ratio stays text; a value such as "-1.5" is only a string of characters until it is
             * parsed.
             */
            public String getRatio() {
                return ratio;
            }

            public String getSort() {
                return sort;
            }

            public String getType() {
                return type;
            }

            public String getUsd() {
                return usd;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setCoin(String coin) {
                this.coin = coin;
            }

            public void setCoinurl(String coinurl) {
                this.coinurl = coinurl;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setMax(String max) {
                this.max = max;
            }

            public void setMin(String min) {
                this.min = min;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setRatio(String ratio) {
                this.ratio = ratio;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUsd(String usd) {
                this.usd = usd;
            }
        }

        /**
         * One row of the btc list, with the same twelve string fields and plain accessors as the
         * other row classes.
         */
        public static class BtcBean {

            private String amount;
            private String currency;
            private String coinurl;
            private String type;
            private String ratio;
            private String price;
            private String usd;
            private String money;
            private String max;
            private String min;
            /**
             * Compared as text unless parsed, as in the other row classes.
             */
            private String sort;
            private String coin;

            public String getAmount() {
                return amount;
            }

            /**
             * coin and currency are separate fields; nothing here ties one to the other.
             */
            public String getCoin() {
                return coin;
            }

            public String getCoinurl() {
                return coinurl;
            }

            public String getCurrency() {
                return currency;
            }

            public String getMax() {
                return max;
            }

            public String getMin() {
                return min;
            }

            public String getMoney() {
                return money;
            }

            public String getPrice() {
                return price;
            }

            public String getRatio() {
                return ratio;
            }

            public String getSort() {
                return sort;
            }

            public String getType() {
                return type;
            }

            public String getUsd() {
                return usd;
            }

            /**
             * Setters store whatever they receive, null or empty included, with no validation.
             */
            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setCoin(String coin) {
                this.coin = coin;
            }

            public void setCoinurl(String coinurl) {
                this.coinurl = coinurl;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setMax(String max) {
                this.max = max;
            }

            public void setMin(String min) {
                this.min = min;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setRatio(String ratio) {
                this.ratio = ratio;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUsd(String usd) {
                this.usd = usd;
            }
        }

        /**
         * One row of the dob list, with the same twelve string fields and plain accessors as the
         * other row classes.
         */
        public static class DobBean {

            private String amount;
            private String currency;
            private String coinurl;
            private String type;
            private String ratio;
            private String price;
            private String usd;
            private String money;
            private String max;
            private String min;
            /**
             * Same text-ordering caveat as the other sort fields: "10" precedes "9".
             */
            private String sort;
            private String coin;

            public String getAmount() {
                return amount;
            }

            public String getCoin() {
                return coin;
            }

            public String getCoinurl() {
                return coinurl;
            }

            public String getCurrency() {
                return currency;
            }

            public String getMax() {
                return max;
            }

            public String getMin() {
                return min;
            }

            public String getMoney() {
                return money;
            }

            /**
             * price stays a string here; a value such as "0.05" is parsed before any comparison or
             * multiplication.
             */
            public String getPrice() {
                return price;
            }

            public String getRatio() {
                return ratio;
            }

            public String getSort() {
                return sort;
            }

            public String getType() {
                return type;
            }

            public String getUsd() {
                return usd;
            }

            /**
             * As in every row class, setters accept null or empty strings unchanged.
             */
            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setCoin(String coin) {
                this.coin = coin;
            }

            public void setCoinurl(String coinurl) {
                this.coinurl = coinurl;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setMax(String max) {
                this.max = max;
            }

            public void setMin(String min) {
                this.min = min;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setRatio(String ratio) {
                this.ratio = ratio;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUsd(String usd) {
                this.usd = usd;
            }
        }
    }
}
