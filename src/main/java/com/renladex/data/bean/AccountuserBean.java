/*
 * Gson-filled account response: DataBean under data holds a uid, a currency symbol and code, one
 * SumBean of totals, and two lists of entries, dobi and otc. Gson matches JSON keys to field
 * names, so renaming a field changes the key it reads unless @SerializedName pins it. Every amount
 * stays an unparsed string. Only two getters add logic: DobiBean.AssestBean.getTotal turns a null
 * or empty total into "0", and OtcBean.getName turns a null or empty name into "". The X-suffixed
 * twins under OtcBean return stored values unchanged.
 */
package com.renladex.data.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountuserBean extends BaseCall {

    /**
     * Left null when the response has no data key, since nothing initialises it, so getData() can
     * return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the response; none of its fields is initialised, so a key the server omits reads
     * as null here.
     */
    public static class DataBean {

        private String uid;
        private String currencySymbol;
        private String currencyCode;
        /**
         * One object of six string totals rather than a list.
         */
        private SumBean sum;
        /**
         * Entries with trade flags, balances, OTC limits and pairs; null, not empty, when the key
         * is missing.
         */
        private List<DobiBean> dobi;
        /**
         * Lighter entries of type OtcBean: a name, balances and limits, without the flags or pairs
         * list of DobiBean.
         */
        private List<OtcBean> otc;

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }

        public List<DobiBean> getDobi() {
            return dobi;
        }

        public List<OtcBean> getOtc() {
            return otc;
        }

        public SumBean getSum() {
            return sum;
        }

        public String getUid() {
            return uid;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public void setCurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        public void setDobi(List<DobiBean> dobi) {
            this.dobi = dobi;
        }

        public void setOtc(List<OtcBean> otc) {
            this.otc = otc;
        }

        public void setSum(SumBean sum) {
            this.sum = sum;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * Six strings in two groups, those ending in money and those ending in btc, each with a
         * dobi, a yibi and a total value; nothing here adds the parts or checks them against the
         * total.
         */
        public static class SumBean {

            private String dobimoney;
            private String yibimoney;
            private String moneytotal;
            private String dobibtc;
            private String yibibtc;
            private String btctotal;

            public String getBtctotal() {
                return btctotal;
            }

            public String getDobibtc() {
                return dobibtc;
            }

            public String getDobimoney() {
                return dobimoney;
            }

            public String getMoneytotal() {
                return moneytotal;
            }

            public String getYibibtc() {
                return yibibtc;
            }

            public String getYibimoney() {
                return yibimoney;
            }

            public void setBtctotal(String btctotal) {
                this.btctotal = btctotal;
            }

            public void setDobibtc(String dobibtc) {
                this.dobibtc = dobibtc;
            }

            public void setDobimoney(String dobimoney) {
                this.dobimoney = dobimoney;
            }

            public void setMoneytotal(String moneytotal) {
                this.moneytotal = moneytotal;
            }

            public void setYibibtc(String yibibtc) {
                this.yibibtc = yibibtc;
            }

            public void setYibimoney(String yibimoney) {
                this.yibimoney = yibimoney;
            }
        }

        /**
         * One dobi entry; its three booleans are primitives, so a flag absent from the JSON reads
         * as false.
         */
        public static class DobiBean {

            private String name;
            private boolean otc;
            private boolean coinOut;
            private boolean coinIn;
            private AssestBean assest;
            private OtcRulesBean otcRules;
            /**
             * Strings in the order the JSON array lists them; null when the key is missing.
             */
            private List<String> pairs;

            public AssestBean getAssest() {
                return assest;
            }

            public String getName() {
                return name;
            }

            public OtcRulesBean getOtcRules() {
                return otcRules;
            }

            public List<String> getPairs() {
                return pairs;
            }

            public boolean isCoinIn() {
                return coinIn;
            }

            public boolean isCoinOut() {
                return coinOut;
            }

            public boolean isOtc() {
                return otc;
            }

            public void setAssest(AssestBean assest) {
                this.assest = assest;
            }

            public void setCoinIn(boolean coinIn) {
                this.coinIn = coinIn;
            }

            public void setCoinOut(boolean coinOut) {
                this.coinOut = coinOut;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOtc(boolean otc) {
                this.otc = otc;
            }

            public void setOtcRules(OtcRulesBean otcRules) {
                this.otcRules = otcRules;
            }

            public void setPairs(List<String> pairs) {
                this.pairs = pairs;
            }

            /**
             * Four string amounts for one entry; only getTotal guards against empty values.
             */
            public static class AssestBean {

                private String total;
                private String currency;
                private String lock;
                private String over;

                public String getCurrency() {
                    return currency;
                }

                public String getLock() {
                    return lock;
                }

                public String getOver() {
                    return over;
                }

                public String getTotal() {
                    // TextUtils.isEmpty is true for null and for "", so a response with "total":
                    // "" or no total at all yields "0"; a string such as " " is not empty and
                    // comes back unchanged.
                    if (TextUtils.isEmpty(total)) {
                        return "0";
                    }
                    return total;
                }

                public void setCurrency(String currency) {
                    this.currency = currency;
                }

                public void setLock(String lock) {
                    this.lock = lock;
                }

                public void setOver(String over) {
                    this.over = over;
                }

                public void setTotal(String total) {
                    this.total = total;
                }
            }

            /**
             * Limits for one dobi entry, three strings kept as sent; nothing checks that min is at
             * most max.
             */
            public static class OtcRulesBean {

                private String max;
                private String min;
                /**
                 * Maps the JSON key float, a Java keyword, onto floatX.
                 */
                @SerializedName("float")
                private String floatX;

                public String getFloatX() {
                    return floatX;
                }

                public String getMax() {
                    return max;
                }

                public String getMin() {
                    return min;
                }

                public void setFloatX(String floatX) {
                    this.floatX = floatX;
                }

                public void setMax(String max) {
                    this.max = max;
                }

                public void setMin(String min) {
                    this.min = min;
                }
            }
        }

        /**
         * One otc entry; its asset and rules use the X classes, which match AssestBean and
         * OtcRulesBean field for field.
         */
        public static class OtcBean {

            private String name;
            private AssestBeanX assest;
            private OtcRulesBeanX otcRules;

            public AssestBeanX getAssest() {
                return assest;
            }

            public String getName() {
                // Never returns null: a missing or empty name becomes "", so callers can compare
                // or display it without a null check.
                if (TextUtils.isEmpty(name)) {
                    return "";
                }
                return name;
            }

            public OtcRulesBeanX getOtcRules() {
                return otcRules;
            }

            public void setAssest(AssestBeanX assest) {
                this.assest = assest;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOtcRules(OtcRulesBeanX otcRules) {
                this.otcRules = otcRules;
            }

            /**
             * Same four string fields as AssestBean, but every getter here, getTotal included,
             * returns the stored value, null when the key is absent.
             */
            public static class AssestBeanX {

                private String total;
                private String currency;
                private String lock;
                private String over;

                public String getCurrency() {
                    return currency;
                }

                public String getLock() {
                    return lock;
                }

                public String getOver() {
                    return over;
                }

                /**
                 * No "0" fallback here, unlike AssestBean.getTotal; a missing total gives null.
                 */
                public String getTotal() {
                    return total;
                }

                public void setCurrency(String currency) {
                    this.currency = currency;
                }

                public void setLock(String lock) {
                    this.lock = lock;
                }

                public void setOver(String over) {
                    this.over = over;
                }

                public void setTotal(String total) {
                    this.total = total;
                }
            }

            /**
             * Same three fields and float mapping as OtcRulesBean, with no defaults on any getter.
             */
            public static class OtcRulesBeanX {

                private String max;
                private String min;
                /**
                 * Gson reads the key float into floatX, as in OtcRulesBean.
                 */
                @SerializedName("float")
                private String floatX;

                public String getFloatX() {
                    return floatX;
                }

                public String getMax() {
                    return max;
                }

                public String getMin() {
                    return min;
                }

                public void setFloatX(String floatX) {
                    this.floatX = floatX;
                }

                public void setMax(String max) {
                    this.max = max;
                }

                public void setMin(String min) {
                    this.min = min;
                }
            }
        }
    }
}
