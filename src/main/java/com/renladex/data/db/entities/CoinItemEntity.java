/*
 * Entity for one coin's market row: price, change, volume, high and low, usd and cny prices, sort
 * and type strings, a coinurl and a favourite flag. equals compares every field except id, so two
 * rows with different ids but the same contents are equal. Several getters substitute defaults for
 * missing text. equals reads the raw fields, so comparisons see stored values rather than those
 * defaults.
 */
package com.renladex.data.db.entities;

import android.text.TextUtils;

import com.renladex.data.utils.UtilsExKt;

public class CoinItemEntity {

	/**
	 * Not part of equals, so the same market data stored under two ids compares equal.
	 */
	private Long id;
	private String coin;           //币种名称
	private String price;          //单价
	private String ratio;           //涨跌
	private String amount;      //24小时量
	private String money;        //24小时额  总申请量
	private String max;             //最高价
	private String min;            //最低价
	private String currency;       //24小时额  当前市值
	private String usd;           //美元价
	private String cny;             //人民币价
	private String sort;
	private String type;
	private String coinurl;
	/**
	 * Primitive, so it is false unless set; compared with == in equals.
	 */
	private boolean isFAV;

	@Override
	public boolean equals(Object o) {
		if (o instanceof CoinItemEntity) {

			CoinItemEntity entity = (CoinItemEntity) o;

			// Compares field by field through UtilsExKt.equalsStr and stops at the first mismatch;
			// isFAV is the only field compared directly.
			if (UtilsExKt.equalsStr(entity.coin, coin) &&
					UtilsExKt.equalsStr(entity.price, price) &&
					UtilsExKt.equalsStr(entity.ratio, ratio) &&
					UtilsExKt.equalsStr(entity.amount, amount) &&
					UtilsExKt.equalsStr(entity.money, money) &&
					UtilsExKt.equalsStr(entity.max, max) &&
					UtilsExKt.equalsStr(entity.min, min) &&
					UtilsExKt.equalsStr(entity.currency, currency) &&
					UtilsExKt.equalsStr(entity.usd, usd) &&
					UtilsExKt.equalsStr(entity.cny, cny) &&
					UtilsExKt.equalsStr(entity.sort, sort) &&
					UtilsExKt.equalsStr(entity.type, type) &&
					UtilsExKt.equalsStr(entity.coinurl, coinurl) &&
					entity.isFAV == isFAV) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}
	}

	public CoinItemEntity() {

	}

	/**
	 * Arguments follow the field order, with isFAV last; swapping two String arguments compiles
	 * but stores the values in the wrong fields.
	 */
	public CoinItemEntity(Long id, String coin, String price, String ratio, String amount, String money, String max, String min, String currency,
			String usd, String cny, String sort, String type, String coinurl, boolean isFAV) {
		this.id = id;
		this.coin = coin;
		this.price = price;
		this.ratio = ratio;
		this.amount = amount;
		this.money = money;
		this.max = max;
		this.min = min;
		this.currency = currency;
		this.usd = usd;
		this.cny = cny;
		this.sort = sort;
		this.type = type;
		this.coinurl = coinurl;
		this.isFAV = isFAV;
	}

	public String getAmount() {
		return amount;
	}

	public String getCny() {
		return cny;
	}

	public String getCoin() {
		return coin;
	}

	public String getCoinurl() {
		return coinurl;
	}

	/**
	 * TextUtils.isEmpty covers both null and an empty string, so either yields "0.00"; the field
	 * itself is left unchanged.
	 */
	public String getCurrency() {
		if(TextUtils.isEmpty(currency)){
			return "0.00";
		}
		return currency;
	}

	public Long getId() {
		return id;
	}

	public boolean getIsFAV() {
		return isFAV;
	}

	public String getMax() {
		return max;
	}

	public String getMin() {
		return min;
	}

	/**
	 * Defaults to "0", not the "0.00" used by getCurrency and getRatio, so missing values show
	 * different decimals.
	 */
	public String getMoney() {
		if(TextUtils.isEmpty(money)){
			return "0";
		}
		return money;
	}

	public String getPrice() {
		return price;
	}

	public String getRatio() {

		if(TextUtils.isEmpty(ratio)){
			return "0.00";
		}

		return ratio;
	}

	/**
	 * Unlike the other defaulting getters, this writes the default back, so after the first call
	 * sort holds "" and equals sees that value.
	 */
	public String getSort() {
		if (sort == null) {
			sort = "";
		}
		return sort;
	}

	public String getType() {
		return type;
	}

	public String getUsd() {
		return usd;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCny(String cny) {
		this.cny = cny;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

	public void setCoinurl(String coinurl) {
		this.coinurl = coinurl;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsFAV(boolean isFAV) {
		this.isFAV = isFAV;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUsd(String usd) {
		this.usd = usd;
	}

}
