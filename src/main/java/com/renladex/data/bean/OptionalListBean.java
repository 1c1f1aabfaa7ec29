/*
 * Holds a list, dob, of DobBean rows, each a Serializable set of twelve String fields describing
 * one market entry. Both the outer class and the row class implement Serializable, so the list can
 * go through Java serialization as one object, provided the list instance assigned is serializable
 * too. DobBean matches BuyToSellBean field for field plus coinurl, and like BuyToSellBean it keeps
 * numbers as text.
 */
package com.renladex.data.bean;

import java.io.Serializable;
import java.util.List;

public class OptionalListBean implements Serializable {


   /**
    * Stored by reference and returned as is, so a caller that changes the returned list also
    * changes this bean. The field is null until set.
    */
   private List<DobBean> dob;

   public List<DobBean> getDob() {
      return dob;
   }

   public void setDob(List<DobBean> dob) {
      this.dob = dob;
   }


   /**
    * No serialVersionUID is declared, so changing the set of fields alters the computed value and
    * breaks reading of copies serialized earlier.
    */
   public static class DobBean implements Serializable{
      private String max;
      private String min;
      private String price;
      private String coin;
      private String coinurl;
      private String usd;
      private String ratio;
      private String currency;
      private String sort;
      private String money;
      private String type;
      private String amount;

      public String getMax() {
         return max;
      }

      public String getMin() {
         return min;
      }

      public String getPrice() {
         return price;
      }

      public String getCoin() {
         return coin;
      }

      public String getCoinurl() {
         return coinurl;
      }

      public String getUsd() {
         return usd;
      }

      public String getRatio() {
         return ratio;
      }

      public String getCurrency() {
         return currency;
      }

      public String getSort() {
         return sort;
      }

      public String getMoney() {
         return money;
      }

      public String getType() {
         return type;
      }

      public String getAmount() {
         return amount;
      }

      public void setMax(String max) {
         this.max = max;
      }

      public void setMin(String min) {
         this.min = min;
      }

      public void setPrice(String price) {
         this.price = price;
      }

      public void setCoin(String coin) {
         this.coin = coin;
      }

      public void setCoinurl(String coinurl) {
         this.coinurl = coinurl;
      }

      public void setUsd(String usd) {
         this.usd = usd;
      }

      public void setRatio(String ratio) {
         this.ratio = ratio;
      }

      public void setCurrency(String currency) {
         this.currency = currency;
      }

      public void setSort(String sort) {
         this.sort = sort;
      }

      public void setMoney(String money) {
         this.money = money;
      }

      public void setType(String type) {
         this.type = type;
      }

      public void setAmount(String amount) {
         this.amount = amount;
      }
   }
}
