/*
 * Plain holder of three Strings, area_code, character and country, each with a getter and setter.
 * The nested classes named DataBean in other files of this package shadow it inside their own
 * outer classes.
 */
package com.renladex.data.bean;

public class DataBean {

   private String area_code;
   private String character;
   private String country;

   public String getArea_code() {
      return area_code;
   }

   public String getCharacter() {
      return character;
   }

   public String getCountry() {
      return country;
   }

   public void setArea_code(String area_code) {
      this.area_code = area_code;
   }

   public void setCharacter(String character) {
      this.character = character;
   }

   public void setCountry(String country) {
      this.country = country;
   }
}
