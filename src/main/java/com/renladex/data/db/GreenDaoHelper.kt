/*
 * Keeps the app's GreenDao session plus an in-memory device record and current user that the other
 * methods read and write. initDatabase must run first: it opens the session, loads or creates the
 * device record, copies the saved token into it and resolves the current user, so any other call
 * made earlier hits an uninitialised lateinit. The device id doubles as a guest account.
 * setCurrentLoginUser replaces the guest with a real account, and logoutUser falls back through
 * loadUser. Favourites, assets, splash ads and guide flags are stored under hashed or natural
 * keys, so saving the same item again replaces its row.
 */
package com.renladex.data.db

import android.content.Context
import com.zenrofen.base.utils.LiveDataEventBus
import com.zenrofen.base.utils.postEvent
import com.zenrofen.base.utils.extend.PriceFormatter
import com.renladex.data.bean.LoginResponseBean
import com.renladex.data.db.entities.AdLocaleEntity
import com.renladex.data.db.entities.AdSplashEntity
import com.renladex.data.db.entities.CommonEntity
import com.renladex.data.db.entities.FAVEntity
import com.renladex.data.db.entities.GuideEntity
import com.renladex.data.db.entities.UserAssetsEntity
import com.renladex.data.db.entities.UserInfoEntity
import com.renladex.data.db.entities.gen.AdLocaleEntityDao
import com.renladex.data.db.entities.gen.AdSplashEntityDao
import com.renladex.data.db.entities.gen.DaoMaster
import com.renladex.data.db.entities.gen.DaoSession
import com.renladex.data.db.entities.gen.FAVEntityDao
import com.renladex.data.db.entities.gen.UserAssetsEntityDao
import com.renladex.data.db.entities.gen.UserInfoEntityDao
import com.renladex.data.messageEvent.LoginEvent
import com.renladex.data.utils.SPHelper
import com.renladex.data.utils.getDeviceId

object GreenDaoHelper {

    private lateinit var mDaoSession: DaoSession
    @JvmStatic
    lateinit var commonEntity: CommonEntity
        private set
    @JvmStatic
    lateinit var currentUser: UserInfoEntity
        private set
    /**
     * Holds the device id, which serves as the guest account name that logoutUser never logs out.
     */
    lateinit var localUserAccount: String
        private set

    private fun loadUser(){
        // The first row marked logged in wins; failing that, the guest row keyed by the device id
        // is used, and if neither exists a guest row is inserted, so currentUser is never left
        // unset.
        var userInfoEntity = mDaoSession.userInfoEntityDao.queryBuilder()
            .where(UserInfoEntityDao.Properties.IsLogin.eq(true)).limit(1).unique()
        if (userInfoEntity == null){
            userInfoEntity = mDaoSession.userInfoEntityDao.load(localUserAccount)
        }
        if (userInfoEntity == null){
            userInfoEntity  = UserInfoEntity()
            userInfoEntity.account = localUserAccount
            userInfoEntity.isLogin = false
            mDaoSession.userInfoEntityDao.insert(userInfoEntity)
        }
        currentUser = userInfoEntity
        currentUser.resetFav()
    }

    val userAsset:UserAssetsEntity?
    get() {
        // Returns null for guests or before any asset has set priceUnit; the lookup matches
        // priceSymbol because setUserAsset copies priceSymbol into priceUnit.
        if (currentUser.isLogin && !currentUser.priceUnit.isNullOrEmpty()){
            return mDaoSession.userAssetsEntityDao.queryBuilder().where(UserAssetsEntityDao.Properties.PriceSymbol.eq(currentUser.priceUnit),
                    UserAssetsEntityDao.Properties.User.eq(currentUser.account)).limit(1).unique()
        }
        return null
    }

    val lastLogoutUser:UserInfoEntity?
    get() {
        // Any non-guest account with a positive logoutTime qualifies; the query has no ordering,
        // so it does not fix which one comes back when several match.
        return mDaoSession.userInfoEntityDao.queryBuilder().where(UserInfoEntityDao.Properties.Account.notEq(localUserAccount),
                UserInfoEntityDao.Properties.LogoutTime.gt(0)).limit(1).unique()
    }

    internal fun initDatabase(context: Context){
        // The name is derived only from the package and class names, so the same database file is
        // reopened on every start.
        val dbName = PriceFormatter.hashName(context.packageName + javaClass.name)
        val daoMaster = DaoMaster( GreenDaoOpenHelper(context,dbName).getWritableDatabase())
        mDaoSession = daoMaster.newSession()
        val deviceId = context.getDeviceId()
        val load = mDaoSession.commonEntityDao.load(deviceId)
        var commonEntity =  load
        // A fresh record is only held in memory here; saveCommon writes it.
        if (commonEntity == null){
            commonEntity = CommonEntity()
            commonEntity.deviceId = deviceId
        }
        GreenDaoHelper.commonEntity = commonEntity
        // The token from shared preferences overrides whatever the stored record held.
        GreenDaoHelper.commonEntity.token = (SPHelper.getInstance(context).getSharedPreference("token","")).toString()
        // This must be assigned before loadUser, which reads it.
        localUserAccount = deviceId
        loadUser()
    }

    fun isCurrentVersionGuided(versionCode:Long):Boolean{
        // A version with no stored row counts as not guided.
        return mDaoSession.guideEntityDao.load(versionCode)?.isGuided?:false
    }

    fun loadVaildSplashAd(): AdSplashEntity?{
        val currentTime = System.currentTimeMillis()
        val queryBuilder = mDaoSession.adSplashEntityDao.queryBuilder()
        // The active window includes the start and excludes the end: with start 100 and end 200,
        // the ad is valid at times 100 through 199.
        queryBuilder.where(AdSplashEntityDao.Properties.TimeStart.le(currentTime),AdSplashEntityDao.Properties.TimeEnd.gt(currentTime))
        queryBuilder.join(AdSplashEntityDao.Properties.Id, AdLocaleEntity::class.java, AdLocaleEntityDao.Properties.AdId)
        val splashAd = queryBuilder.limit(1).unique()
        // an ad with an empty locale list gets its locales loaded by ad id
        if (splashAd != null && splashAd.ads?.isEmpty() == true){
            val list = mDaoSession.adLocaleEntityDao.queryBuilder().where(AdLocaleEntityDao.Properties.AdId.eq(splashAd.id)).list()
            if (list != null) splashAd.ads = list
        }
        return splashAd
    }

    fun logoutUser(){
        // Calling this as the guest does nothing. A real account has its credentials cleared, its
        // favourite rows deleted and logoutTime stamped so that lastLogoutUser can find it.
        if (currentUser.account != localUserAccount){
            currentUser.isLogin = false
            currentUser.tokens = ""
            currentUser.key = ""
            currentUser.logoutTime = System.currentTimeMillis()
            if (!currentUser.fav.isNullOrEmpty()){
                mDaoSession.favEntityDao.deleteInTx(currentUser.fav)
            }
            mDaoSession.userInfoEntityDao.update(currentUser)
            // The row just saved is no longer marked logged in, so this picks another logged-in
            // row or the guest.
            loadUser()
            LiveDataEventBus.postEvent(LoginEvent(false))
        }
    }

    fun saveCommon(){
        // insertOrReplace lets the first save create the row that initDatabase may only have built
        // in memory.
        mDaoSession.commonEntityDao.insertOrReplace(commonEntity)
    }

    fun saveCurrentUser(){
        // update needs an existing row; loadUser or setCurrentLoginUser always inserts one first.
        mDaoSession.userInfoEntityDao.update(currentUser)
    }
    //存储启动页广告
    fun saveSplashAd(adEntity: AdSplashEntity){
        mDaoSession.adSplashEntityDao.insertOrReplace(adEntity)
        adEntity.ads?.forEach {
            // The ids hash the locale symbol plus the ad id, so saving the same ad again replaces
            // its locale rows, and adId links them for the join in loadVaildSplashAd.
            it.id = PriceFormatter.hashName(it.localeSymbol+adEntity.id)
            it.adId = adEntity.id
        }
        adEntity.ads?.let {
            mDaoSession.adLocaleEntityDao.insertOrReplaceInTx(it)
        }
    }

    /**
     * Favourites are synced before the user is swapped; the user row is written only after any
     * previous account has been logged out.
     */
    fun setCurrentLoginUser(account: String, aesKey: String, loginBean: LoginResponseBean) {
        val fav = (loginBean.data!! as LoginResponseBean.LoginDataBean).user.fav
        if (fav != null){
            // The ids are hashed from pair plus account, the same hash addFAV uses, so reinserting
            // the server list yields the same keys.
            mDaoSession.favEntityDao.queryBuilder().where(FAVEntityDao.Properties.User.eq(account),FAVEntityDao.Properties.CoinPair.`in`(fav))
                .buildDelete().executeDeleteWithoutDetachingEntities()
            val userFavs = ArrayList<FAVEntity>()
            fav.forEach {
                userFavs.add(FAVEntity().apply {
                    this.coinPair = it
                    this.user = account
                    this.id = PriceFormatter.hashId(it+account)
                })
            }
            mDaoSession.favEntityDao.insertOrReplaceInTx(userFavs)
        }else{
            // A null list from the server clears every favourite of this account.
            mDaoSession.favEntityDao.queryBuilder().where(FAVEntityDao.Properties.User.eq(account)).buildDelete().executeDeleteWithoutDetachingEntities()
        }
        val userInfoEntity = UserInfoEntity()
        userInfoEntity.account = account
        userInfoEntity.key = aesKey
        userInfoEntity.tokens = (loginBean.data!! as LoginResponseBean.LoginDataBean).tokens
        userInfoEntity.headImg = (loginBean.data!! as LoginResponseBean.LoginDataBean).user.img
        userInfoEntity.nickName = (loginBean.data!! as LoginResponseBean.LoginDataBean).user.nickname
        userInfoEntity.isLogin = true
        // If another real account was logged in, it is logged out first, which posts
        // LoginEvent(false) before the LoginEvent below. For the guest this call is a no-op.
        if (currentUser.account != userInfoEntity.account){
            logoutUser()
        }
        currentUser.resetFav()
        currentUser = userInfoEntity
        // insertOrReplace handles an account that logged in here before and still has a row.
        mDaoSession.userInfoEntityDao.insertOrReplace(userInfoEntity)
        LiveDataEventBus.postEvent(LoginEvent())
    }

    fun setCurrentVersionGuided(versionCode:Long){
        mDaoSession.guideEntityDao.insertOrReplace(GuideEntity().apply {
            this.version = versionCode
            this.isGuided = true
        })
    }

    fun setUserAsset(userAssetEntity: UserAssetsEntity) {
        // Ignored for guests.
        if (!currentUser.isLogin)return
        // The first asset fixes the user's price unit; later assets are stored but do not change
        // it.
        if (currentUser.priceUnit.isNullOrEmpty()) {
            currentUser.priceUnit = userAssetEntity.priceSymbol
            currentUser.priceUnitCode = userAssetEntity.priceUnit
        }
        userAssetEntity.user = currentUser.account
        // Keyed by unit plus account, so each user keeps one row per price unit.
        userAssetEntity.id = PriceFormatter.hashId(userAssetEntity.priceUnit+userAssetEntity.user)
        mDaoSession.userAssetsEntityDao.insertOrReplace(userAssetEntity)
    }

    fun addFAV(coinPair: String) {
        // Adding a pair that is already a favourite replaces the row with the same id instead of
        // duplicating it.
        mDaoSession.favEntityDao.insertOrReplace(FAVEntity().apply {
            this.coinPair = coinPair
            this.user = currentUser.account
            this.id = PriceFormatter.hashId(coinPair + currentUser.account)
        })
        currentUser.resetFav()
    }

    fun delFAV(coinPair: String) {
        // Removing a pair that is not a favourite deletes nothing.
        mDaoSession.favEntityDao.queryBuilder().where(FAVEntityDao.Properties.User.eq(currentUser.account),
            FAVEntityDao.Properties.CoinPair.eq(coinPair)).buildDelete().executeDeleteWithoutDetachingEntities()
        currentUser.resetFav()
    }
}
