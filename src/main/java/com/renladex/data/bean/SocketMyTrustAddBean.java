/*
 * Describes a message with a channel and a DataBeanX that holds t, an action String and an inner
 * DataBean with one order row, so the row is reached through getData().getData(). The row keeps
 * coin_from, coin_to, number, numberdeal, numberover, price, flag, status and created as Strings.
 * SocketMyTrustUpdataBean has the same outer shape but a smaller row whose status is an int, so
 * the two row types are not interchangeable.
 */
package com.renladex.data.bean;

public class SocketMyTrustAddBean {

   private DataBeanX data;
   private String channel;

   public DataBeanX getData() {
      return data;
   }

   public String getChannel() {
      return channel;
   }

   public void setData(DataBeanX data) {
      this.data = data;
   }

   public void setChannel(String channel) {
      this.channel = channel;
   }

   /**
    * Two levels each have a field named data: the outer class's field holds this DataBeanX, and
    * this class's field holds the row.
    */
   public static class DataBeanX {

      private DataBean data;
      private String t;
      private String action;

      public DataBean getData() {
         return data;
      }

      public String getT() {
         return t;
      }

      public String getAction() {
         return action;
      }

      public void setData(DataBean data) {
         this.data = data;
      }

      public void setT(String t) {
         this.t = t;
      }

      public void setAction(String action) {
         this.action = action;
      }

      /**
       * Inside this class the name DataBean means this nested row type, which shadows the
       * package's top-level DataBean. Here status is a String.
       */
      public static class DataBean {

         private String id;
         private String coin_from;
         private String coin_to;
         /**
          * number, numberdeal and numberover are separate texts. Nothing here derives one from the
          * others, so any total check is the caller's job.
          */
         private String number;
         private String numberdeal;
         private String numberover;
         private String price;
         private String flag;
         private String status;
         private String created;

         public String getId() {
            return id;
         }

         public String getCoin_from() {
            return coin_from;
         }

         public String getCoin_to() {
            return coin_to;
         }

         public String getNumber() {
            return number;
         }

         public String getNumberdeal() {
            return numberdeal;
         }

         public String getNumberover() {
            return numberover;
         }

         public String getPrice() {
            return price;
         }

         public String getFlag() {
            return flag;
         }

         public String getStatus() {
            return status;
         }

         public String getCreated() {
            return created;
         }

         public void setId(String id) {
            this.id = id;
         }

         public void setCoin_from(String coin_from) {
            this.coin_from = coin_from;
         }

         public void setCoin_to(String coin_to) {
            this.coin_to = coin_to;
         }

         public void setNumber(String number) {
            this.number = number;
         }

         public void setNumberdeal(String numberdeal) {
            this.numberdeal = numberdeal;
         }

         public void setNumberover(String numberover) {
            this.numberover = numberover;
         }

         public void setPrice(String price) {
            this.price = price;
         }

         public void setFlag(String flag) {
            this.flag = flag;
         }

         public void setStatus(String status) {
            this.status = status;
         }

         public void setCreated(String created) {
            this.created = created;
         }
      }
   }
}
