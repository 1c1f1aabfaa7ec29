/*
 * Wraps a list of countries under data, each entry holding a name, an area code and a character
 * string; SearchResultBean has the same shape, but its entries are a separate type.
 */
package com.renladex.data.bean;

import java.util.List;

/**
 * Countries with their phone area code and index letter.
 */
public class PhoneLocationBean extends BaseCall {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {

		private String country;
		/**
		 * The area code is a String, so any leading plus sign or leading zeros are stored as
		 * given.
		 */
		private String area_code;
		private String character;

		public String getCountry() {
			return country;
		}

		public void setCountry(String country) {
			this.country = country;
		}

		public String getArea_code() {
			return area_code;
		}

		public void setArea_code(String area_code) {
			this.area_code = area_code;
		}

		public String getCharacter() {
			return character;
		}

		public void setCharacter(String character) {
			this.character = character;
		}
	}
}
