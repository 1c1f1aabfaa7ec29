/*
 * Carries one market's rules and quote under data, beside BaseCall's status and msg. Every leaf
 * value is a String, so whoever reads the limits, prices and decimal counts must parse them, and a
 * field that was never set reads as null.
 */
package com.renladex.data.bean;

/**
 * Trade rules and current quote of one market.
 */
public class IndexBean extends BaseCall {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private RulesBean rules;
		private QuotesBean quotes;

		public RulesBean getRules() {
			return rules;
		}

		public void setRules(RulesBean rules) {
			this.rules = rules;
		}

		public QuotesBean getQuotes() {
			return quotes;
		}

		public void setQuotes(QuotesBean quotes) {
			this.quotes = quotes;
		}

		public static class RulesBean {

			private String market;
			/**
			 * The bounds are held as text, and nothing here checks that min is at most max or that
			 * either one parses as a number.
			 */
			private String min;
			private String max;
			/**
			 * The two decimal limits are strings, so code that turns them into ints has to handle
			 * null or non-numeric text.
			 */
			private String price_decimal_limit;
			private String number_decimal_limit;

			public String getMarket() {
				return market;
			}

			public void setMarket(String market) {
				this.market = market;
			}

			public String getMin() {
				return min;
			}

			public void setMin(String min) {
				this.min = min;
			}

			public String getMax() {
				return max;
			}

			public void setMax(String max) {
				this.max = max;
			}

			public String getPrice_decimal_limit() {
				return price_decimal_limit;
			}

			public void setPrice_decimal_limit(String price_decimal_limit) {
				this.price_decimal_limit = price_decimal_limit;
			}

			public String getNumber_decimal_limit() {
				return number_decimal_limit;
			}

			public void setNumber_decimal_limit(String number_decimal_limit) {
				this.number_decimal_limit = number_decimal_limit;
			}
		}

		public static class QuotesBean {

			private String price;
			/**
			 * exPrice sits beside price, and no conversion between them happens here; the
			 * accessors copy both strings in and out.
			 */
			private String exPrice;
			private String currency;
			/**
			 * The currency symbol and code are separate fields, each set on its own, so nothing
			 * keeps them consistent with currency.
			 */
			private String currencySymbol;
			private String currencyCode;

			public String getPrice() {
				return price;
			}

			public void setPrice(String price) {
				this.price = price;
			}

			public String getExPrice() {
				return exPrice;
			}

			public void setExPrice(String exPrice) {
				this.exPrice = exPrice;
			}

			public String getCurrency() {
				return currency;
			}

			public void setCurrency(String currency) {
				this.currency = currency;
			}

			public String getCurrencySymbol() {
				return currencySymbol;
			}

			public void setCurrencySymbol(String currencySymbol) {
				this.currencySymbol = currencySymbol;
			}

			public String getCurrencyCode() {
				return currencyCode;
			}

			public void setCurrencyCode(String currencyCode) {
				this.currencyCode = currencyCode;
			}
		}
	}
}
