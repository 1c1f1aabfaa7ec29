/*
 * Plain mutable holder for one market row: coin, currency, prices, ratio, amount, limits, money,
 * sort and type, each kept as a String. Any numeric parsing or formatting is therefore left to
 * callers. It has only the default constructor. It carries the same fields as
 * OptionalListBean.DobBean except coinurl, but unlike that class it is not Serializable.
 */
package com.renladex.data.bean;

public class BuyToSellBean{

   /**
    * Getters and setters appear in mixed order. Each one just reads or writes a single field with
    * no checks, so null and empty values pass through unchanged.
    */
   private String coin;
   private String currency;
   private String price;
   private String usd;
   private String ratio;
   private String amount;
   private String max;
   private String min;
   private String money;
   private String sort;
   private String type;

   public String getCoin() {
      return coin;
   }

   public String getPrice() {
      return price;
   }

   public void setCoin(String coin) {
      this.coin = coin;
   }

   public void setPrice(String price) {
      this.price = price;
   }

   public String getAmount() {
      return amount;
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
