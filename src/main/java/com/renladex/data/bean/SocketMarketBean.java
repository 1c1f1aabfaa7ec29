/*
 * Holds a message with a channel and a data wrapper whose CBean carries two lists, buy and sale,
 * of rows that each have n, p and l Strings. A side is read through getData().getC().getBuy() or
 * getSale(), and any step, each list included, may be null. SaleBean and BuyBean have identical
 * fields but are separate classes. A row from one list therefore cannot be passed where the other
 * type is expected without copying it.
 */
package com.renladex.data.bean;

import java.util.List;

public class SocketMarketBean {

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
         /**
          * Both lists are stored by reference and returned unchanged, so edits made through the
          * getters alter this bean. Row order is whatever was set.
          */
         private List<BuyBean> buy;
         private List<SaleBean> sale;

         public List<BuyBean> getBuy() {
            return buy;
         }

         public List<SaleBean> getSale() {
            return sale;
         }

         public void setBuy(List<BuyBean> buy) {
            this.buy = buy;
         }

         public void setSale(List<SaleBean> sale) {
            this.sale = sale;
         }

         /**
          * Nothing in this class checks n, p or l; each passes through as the text given.
          */
         public static class SaleBean {

            private String n;
            private String p;
            private String l;

            public String getN() {
               return n;
            }

            public String getP() {
               return p;
            }

            public void setN(String n) {
               this.n = n;
            }

            public void setP(String p) {
               this.p = p;
            }

            public String getL() {
               return l;
            }

            public void setL(String l) {
               this.l = l;
            }
         }

         public static class BuyBean {

            private String n;
            private String p;
            private String l;

            public String getN() {
               return n;
            }

            public String getP() {
               return p;
            }

            public void setN(String n) {
               this.n = n;
            }

            public void setP(String p) {
               this.p = p;
            }

            public String getL() {
               return l;
            }

            public void setL(String l) {
               this.l = l;
            }
         }
      }
   }
}
