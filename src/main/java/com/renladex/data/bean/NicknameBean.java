/*
 * Carries the user's nickname and avatar location under data, beside BaseCall's status and msg;
 * both are strings and read null when not set.
 */
package com.renladex.data.bean;

/**
 * The user's nickname and avatar URL.
 */
public class NicknameBean extends BaseCall {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String nickname;
		private String url;

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
