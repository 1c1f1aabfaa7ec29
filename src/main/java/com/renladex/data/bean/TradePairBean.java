/*
 * Holds a response whose DataBean groups coin entries into four lists under the keys btc, dob, eth
 * and new, plus a default_trade string. The four entry classes have the same shape, each holding a
 * coin and a coinurl string. They are still separate types, so a list of one cannot be assigned to
 * another without copying.
 */
package com.renladex.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TradePairBean extends BaseCall {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String default_trade;
		/**
		 * Each list stays null if never set, so callers must check before iterating.
		 */
		private List<BtcBean> btc;
		private List<DobBean> dob;
		private List<EthBean> eth;

		/**
		 * new is a Java keyword, so the field is called newX and the SerializedName annotation
		 * maps it to the key new. The field can be renamed freely, but changing the annotation
		 * value changes which key fills it.
		 */
		@SerializedName("new")
		private List<NewBean> newX;

		public String getDefault_trade() {
			return default_trade;
		}

		public List<BtcBean> getBtc() {
			return btc;
		}

		public List<DobBean> getDob() {
			return dob;
		}

		public List<EthBean> getEth() {
			return eth;
		}

		public List<NewBean> getNewX() {
			return newX;
		}

		public void setDefault_trade(String default_trade) {
			this.default_trade = default_trade;
		}

		public void setBtc(List<BtcBean> btc) {
			this.btc = btc;
		}

		public void setDob(List<DobBean> dob) {
			this.dob = dob;
		}

		public void setEth(List<EthBean> eth) {
			this.eth = eth;
		}

		public void setNewX(List<NewBean> newX) {
			this.newX = newX;
		}

		/**
		 * One entry in the btc list; DobBean, EthBean and NewBean repeat this exact layout.
		 */
		public static class BtcBean {

			private String coin;
			private String coinurl;

			public String getCoin() {
				return coin;
			}

			public String getCoinurl() {
				return coinurl;
			}

			public void setCoin(String coin) {
				this.coin = coin;
			}

			public void setCoinurl(String coinurl) {
				this.coinurl = coinurl;
			}
		}

		public static class DobBean {

			private String coin;
			private String coinurl;

			public String getCoin() {
				return coin;
			}

			public String getCoinurl() {
				return coinurl;
			}

			public void setCoin(String coin) {
				this.coin = coin;
			}

			public void setCoinurl(String coinurl) {
				this.coinurl = coinurl;
			}
		}

		public static class EthBean {

			private String coin;
			private String coinurl;

			public String getCoin() {
				return coin;
			}

			public String getCoinurl() {
				return coinurl;
			}

			public void setCoin(String coin) {
				this.coin = coin;
			}

			public void setCoinurl(String coinurl) {
				this.coinurl = coinurl;
			}
		}

		public static class NewBean {

			private String coin;
			private String coinurl;

			public String getCoin() {
				return coin;
			}

			public String getCoinurl() {
				return coinurl;
			}

			public void setCoin(String coin) {
				this.coin = coin;
			}

			public void setCoinurl(String coinurl) {
				this.coinurl = coinurl;
			}
		}
	}
}
