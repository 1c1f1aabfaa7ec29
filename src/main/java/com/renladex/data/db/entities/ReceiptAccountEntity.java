/*
 * Plain entity describing one receipt account for a user: its type, account and bank names,
 * account number, an image string and an isOpen flag, keyed by a string id. It holds no logic, and
 * the full constructor takes all nine fields in declaration order.
 */
package com.renladex.data.db.entities;

public class ReceiptAccountEntity {
	private String id;
	private String user;    //用户:名称
	/**
	 * Stored as an int; nothing in this class maps particular values to account kinds.
	 */
	private int accountType;//账户类型 drawee_bank代表银行卡 code代表支付码
	private String accountName;    //账户名称
	private String bankName;   //银行卡名称
	private String bankCreateName; //银行卡账户名称
	/**
	 * Primitive, so a newly built instance reads false until set.
	 */
	private boolean isOpen;
	private String accountNumber;  //账户或收款码
	private String image;// 头像地址

	public ReceiptAccountEntity() {
	}

	/**
	 * Seven of the nine parameters are Strings, so an argument swapped among them compiles but
	 * lands in the wrong field.
	 */
	public ReceiptAccountEntity(String id, String user, int accountType,
			String accountName, String bankName, String bankCreateName,
			boolean isOpen, String accountNumber, String image) {
		this.id = id;
		this.user = user;
		this.accountType = accountType;
		this.accountName = accountName;
		this.bankName = bankName;
		this.bankCreateName = bankCreateName;
		this.isOpen = isOpen;
		this.accountNumber = accountNumber;
		this.image = image;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public int getAccountType() {
		return accountType;
	}

	public String getBankCreateName() {
		return bankCreateName;
	}

	public String getBankName() {
		return bankName;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public boolean getIsOpen() {
		return isOpen;
	}

	public String getUser() {
		return user;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public void setBankCreateName(String bankCreateName) {
		this.bankCreateName = bankCreateName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIsOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
