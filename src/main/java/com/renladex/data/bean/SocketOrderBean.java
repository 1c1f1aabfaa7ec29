/*
 * Models a socket message rather than a server reply: it does not extend BaseCall, so it has no
 * status or msg. The trade sits two levels down, at data and then data again.
 */
package com.renladex.data.bean;

/**
 * A trade pushed on the socket: channel, and in data.data the price (p) and number (n).
 */
public class SocketOrderBean {

	private DataBeanX data;
	private String channel;

	public DataBeanX getData() {
		return data;
	}

	public void setData(DataBeanX data) {
		this.data = data;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public static class DataBeanX {

		private DataBean data;
		/**
		 * t lives on the middle level, beside the inner data, and not inside the trade entry.
		 */
		private String t;

		public DataBean getData() {
			return data;
		}

		public void setData(DataBean data) {
			this.data = data;
		}

		public String getT() {
			return t;
		}

		public void setT(String t) {
			this.t = t;
		}

		public static class DataBean {

			private String p;
			private String n;
			/**
			 * s is kept as a string beside p and n, although the class Javadoc names only those
			 * two.
			 */
			private String s;

			public String getP() {
				return p;
			}

			public void setP(String p) {
				this.p = p;
			}

			public String getN() {
				return n;
			}

			public void setN(String n) {
				this.n = n;
			}

			public String getS() {
				return s;
			}

			public void setS(String s) {
				this.s = s;
			}
		}
	}
}
