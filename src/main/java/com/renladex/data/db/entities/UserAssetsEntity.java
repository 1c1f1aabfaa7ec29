/*
 * Plain entity recording a user's asset total with its price unit and price symbol under a string
 * id. The total is text, so any summing or formatting happens elsewhere.
 */
package com.renladex.data.db.entities;

public class UserAssetsEntity {
	private String id;
	private String user;         //user:assets(存用户id:货币类型+一级逗号+二级逗号)（货币名称在另外的表里）
	private String priceUnit; //单位
	private String priceSymbol;//法币
	/**
	 * Kept as a String with no numeric validation, so whatever text is set is returned unchanged.
	 */
	private String priceTotal;//统计总价

	public UserAssetsEntity() {

	}

	/**
	 * All five parameters are Strings in the order id, user, priceUnit, priceSymbol, priceTotal,
	 * so a swapped order still compiles.
	 */
	public UserAssetsEntity(String id, String user, String priceUnit, String priceSymbol, String priceTotal) {
		this.id = id;
		this.user = user;
		this.priceUnit = priceUnit;
		this.priceSymbol = priceSymbol;
		this.priceTotal = priceTotal;
	}

	public String getId() {
		return id;
	}

	public String getPriceSymbol() {
		return priceSymbol;
	}

	public String getPriceTotal() {
		return priceTotal;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public String getUser() {
		return user;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPriceSymbol(String priceSymbol) {
		this.priceSymbol = priceSymbol;
	}

	public void setPriceTotal(String priceTotal) {
		this.priceTotal = priceTotal;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
