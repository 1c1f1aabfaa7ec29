/*
 * Models a message that has a channel String and a data wrapper holding c and t, with CBean
 * carrying one row of ten String values. A row is read through getData().getC() and then a getter,
 * and each step can return null if that part was never set. CBean has the same fields as
 * SocketQuoteBean.DataBean.CBean, so both messages are read the same way, field for field.
 */
package com.renladex.data.bean;

public class BuyToSellSocketBean {

   private DataBean data;
   private String channel;

   public DataBean getData() {
      return data;
   }

   public String getChannel() {
      return channel;
   }

   public void setData(DataBean data) {
      this.data = data;
   }

   public void setChannel(String channel) {
      this.channel = channel;
   }

   /**
    * Inside this class the name DataBean means this nested type, not the top-level DataBean in the
    * same package.
    */
   public static class DataBean {

      private CBean c;
      private String t;

      public CBean getC() {
         return c;
      }

      public String getT() {
         return t;
      }

      public void setC(CBean c) {
         this.c = c;
      }

      public void setT(String t) {
         this.t = t;
      }

      /**
       * All ten fields are Strings. Unlike BuyToSellBean, there is no coin, sort or type field,
       * and area and market are added.
       */
      public static class CBean {

         private String amount;
         private String area;
         private String currency;
         private String market;
         private String max;
         private String min;
         private String money;
         private String price;
         private String ratio;
         private String usd;

         public String getAmount() {
            return amount;
         }

         public String getArea() {
            return area;
         }

         public String getCurrency() {
            return currency;
         }

         public String getMarket() {
            return market;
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

         public String getUsd() {
            return usd;
         }

         public void setAmount(String amount) {
            this.amount = amount;
         }

         public void setArea(String area) {
            this.area = area;
         }

         public void setCurrency(String currency) {
            this.currency = currency;
         }

         public void setMarket(String market) {
            this.market = market;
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

         public void setUsd(String usd) {
            this.usd = usd;
         }
      }
   }
}
