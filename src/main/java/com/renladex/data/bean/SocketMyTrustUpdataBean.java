/*
 * Same outer shape as SocketMyTrustAddBean: a channel plus a DataBeanX with t, action and an inner
 * data row. Here the row holds only id, deal, over and an int status. The row is reached through
 * getData().getData(), and either level may be null if never set.
 */
package com.renladex.data.bean;

public class SocketMyTrustUpdataBean {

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

      public static class DataBean {

         private String id;
         private String deal;
         private String over;
         /**
          * An int, unlike the String status in SocketMyTrustAddBean. It is 0 when never set and
          * cannot hold a text value.
          */
         private int status;

         public String getId() {
            return id;
         }

         public String getDeal() {
            return deal;
         }

         public String getOver() {
            return over;
         }

         public int getStatus() {
            return status;
         }

         public void setId(String id) {
            this.id = id;
         }

         public void setDeal(String deal) {
            this.deal = deal;
         }

         public void setOver(String over) {
            this.over = over;
         }

         public void setStatus(int status) {
            this.status = status;
         }
      }
   }
}
