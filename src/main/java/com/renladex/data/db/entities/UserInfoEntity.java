package com.renladex.data.db.entities;

import com.renladex.data.bean.LoginedSecretBean;
import com.renladex.data.db.entities.gen.DaoSession;
import com.renladex.data.db.entities.gen.FAVEntityDao;
import com.renladex.data.db.entities.gen.UserInfoEntityDao;
import com.renladex.data.utils.AES.AesUtils;
import com.zenrofen.base.jsonhelper.JsonHelper;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * One user of this device, keyed by account; the guest row uses the device id as account.
 * tokens is the AES text (with key) of the socket token and the secret key that signs trade
 * calls; pwdTrade is kept in memory only. fav are the FAVEntity rows whose user is this account.
 */
public class UserInfoEntity {

	private String account;
	private boolean isLogin;
	/**
	 * AES text of the secret JSON. Setting it or key clears the decrypted copy.
	 */
	private String tokens;
	private String key;
	private long logoutTime;
	private String headImg;
	private String nickName;
	private String priceUnit;
	private String priceUnitCode;
	private String tradePair;
	private int authenticationIdStatus;
	private boolean isAssetShow;
	private List<FAVEntity> fav;

	/**
	 * Transient fields are not written to the database: the trade password and the decrypted
	 * secret live in memory only.
	 */
	private transient String pwdTrade;
	private transient LoginedSecretBean secret;

	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient UserInfoEntityDao myDao;

	public UserInfoEntity() {
	}

	public UserInfoEntity(String account, boolean isLogin, String tokens, String key, long logoutTime,
						  String headImg, String nickName, String priceUnit, String priceUnitCode,
						  String tradePair, int authenticationIdStatus, boolean isAssetShow) {
		this.account = account;
		this.isLogin = isLogin;
		this.tokens = tokens;
		this.key = key;
		this.logoutTime = logoutTime;
		this.headImg = headImg;
		this.nickName = nickName;
		this.priceUnit = priceUnit;
		this.priceUnitCode = priceUnitCode;
		this.tradePair = tradePair;
		this.authenticationIdStatus = authenticationIdStatus;
		this.isAssetShow = isAssetShow;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public boolean getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public String getTokens() {
		return tokens;
	}

	public void setTokens(String tokens) {
		this.tokens = tokens;
		// Drop the cached secret so the next read decrypts the new tokens.
		this.secret = null;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
		// A new key also invalidates the cached decryption, as in setTokens.
		this.secret = null;
	}

	public long getLogoutTime() {
		return logoutTime;
	}

	public void setLogoutTime(long logoutTime) {
		this.logoutTime = logoutTime;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getPriceUnitCode() {
		return priceUnitCode;
	}

	public void setPriceUnitCode(String priceUnitCode) {
		this.priceUnitCode = priceUnitCode;
	}

	public String getTradePair() {
		return tradePair;
	}

	public void setTradePair(String tradePair) {
		this.tradePair = tradePair;
	}

	public int getAuthenticationIdStatus() {
		return authenticationIdStatus;
	}

	public void setAuthenticationIdStatus(int authenticationIdStatus) {
		this.authenticationIdStatus = authenticationIdStatus;
	}

	public boolean getIsAssetShow() {
		return isAssetShow;
	}

	public void setIsAssetShow(boolean isAssetShow) {
		this.isAssetShow = isAssetShow;
	}

	public String getPwdTrade() {
		return pwdTrade;
	}

	public void setPwdTrade(String pwdTrade) {
		this.pwdTrade = pwdTrade;
	}

	/**
	 * The socket token and secret key, decrypted from tokens with key on first use; null while
	 * either is empty.
	 */
	private LoginedSecretBean getSecret() {
		// Decrypts only while no secret is cached. If decryption or parsing gives null, secret
		// stays null and the next call tries again.
		if (secret == null && tokens != null && !tokens.isEmpty() && key != null && !key.isEmpty()) {
			String json = AesUtils.decrypt(tokens, key);
			if (json != null) {
				secret = JsonHelper.INSTANCE.fromJsonSafe(json, LoginedSecretBean.class);
			}
		}
		return secret;
	}

	public String getWsToken() {
		LoginedSecretBean secret = getSecret();
		// Null when tokens or key is empty, or when decryption or parsing failed.
		return secret == null ? null : secret.getWsToken();
	}

	public String getSecretKey() {
		LoginedSecretBean secret = getSecret();
		return secret == null ? null : secret.getSecretKey();
	}

	/**
	 * To-many relationship, resolved on first access (and after reset). Changes to to-many
	 * relations are not persisted, make changes to the target entity.
	 */
	public List<FAVEntity> getFav() {
		if (fav == null) {
			final DaoSession daoSession = this.daoSession;
			if (daoSession == null) {
				// A detached entity cannot load favourites; it must come from or be inserted
				// through a session.
				throw new DaoException("Entity is detached from DAO context");
			}
			FAVEntityDao targetDao = daoSession.getFAVEntityDao();
			// Loads the FAVEntity rows whose user equals this account.
			List<FAVEntity> favNew = targetDao._queryUserInfoEntity_Fav(account);
			// The query runs unlocked; the lock only makes the first stored list win when two
			// threads load at once.
			synchronized (this) {
				if (fav == null) {
					fav = favNew;
				}
			}
		}
		return fav;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetFav() {
		fav = null;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// myDao follows daoSession, so passing null clears both.
		myDao = daoSession != null ? daoSession.getUserInfoEntityDao() : null;
	}
}
