/*
 * Gson-filled response that adds one DataBean, under the JSON key data, to whatever BaseCall
 * declares; every member is a plain getter or setter with no checks.
 */
package com.renladex.data.bean;

public class AccountSafetyBean extends BaseCall {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String mo;
        private String email;
        /**
         * Both flags are primitive ints, so a key absent from the JSON reads as 0, not null;
         * nothing here limits which values they take.
         */
        private int isset_pwdtrade;
        private int isset_google;

        public String getEmail() {
            return email;
        }

        public int getIsset_google() {
            return isset_google;
        }

        public int getIsset_pwdtrade() {
            return isset_pwdtrade;
        }

        public String getMo() {
            return mo;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setIsset_google(int isset_google) {
            this.isset_google = isset_google;
        }

        public void setIsset_pwdtrade(int isset_pwdtrade) {
            this.isset_pwdtrade = isset_pwdtrade;
        }

        public void setMo(String mo) {
            this.mo = mo;
        }
    }
}
