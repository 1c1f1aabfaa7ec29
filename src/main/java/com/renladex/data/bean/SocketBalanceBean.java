/*
 * Holds a message with a channel String and a data wrapper of c and t, where CBean carries
 * btc_lock and btc_over as Strings. A value is read through getData().getC() and then a getter,
 * and any step may return null if that part was never set.
 */
package com.renladex.data.bean;

public class SocketBalanceBean {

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
    * Inside this class the name DataBean means this nested type, not the top-level DataBean.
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

      public static class CBean {

         private String btc_lock;
         private String btc_over;

         public String getBtc_lock() {
            return btc_lock;
         }

         public String getBtc_over() {
            return btc_over;
         }

         public void setBtc_lock(String btc_lock) {
            this.btc_lock = btc_lock;
         }

         public void setBtc_over(String btc_over) {
            this.btc_over = btc_over;
         }
      }
   }
}
