/*
 * Wraps one String, cion. Its only constructor takes that value, so the class has no no-argument
 * constructor.
 */
package com.renladex.data.bean;

public class ImmediateBean {

   private String cion;

   public ImmediateBean(String cion) {
      this.cion = cion;
   }

   public String getCion() {
      return cion;
   }

   public void setCion(String cion) {
      this.cion = cion;
   }
}
