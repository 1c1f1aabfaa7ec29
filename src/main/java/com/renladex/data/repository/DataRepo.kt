/*
 * Turns app actions such as login, registration, password setup, trading, market data, favourites,
 * profile edits, assets and invitation history into ApiService requests, and hands each resulting
 * observable to a shared `execute` helper. `init` must run first, because every method except
 * `getAllMarket` reads `apiService` as soon as it is called, and `getAllMarket` reads it on its
 * first tick. Many requests build a string map, serialize it with JsonHelper, and encrypt it with
 * an RSA public key parsed from `GreenDaoHelper.commonEntity.rpkey`. Trade, order-revoke and
 * reward requests also add a version, a timestamp derived from the stored host time, and a `sign`
 * computed from the token, the current user's secret key and the other fields.
 */
package com.renladex.data.repository

import android.annotation.SuppressLint
import android.util.ArrayMap
import com.zenrofen.base.http.ResponseCallback
import com.zenrofen.base.jsonhelper.JsonHelper
import com.renladex.data.api.ApiService
import com.renladex.data.bean.HostTimeBean
import com.renladex.data.bean.RpKeyBean
import com.renladex.data.db.GreenDaoHelper
import com.renladex.data.utils.AES.Sign
import com.renladex.data.utils.RSA.RSAUtil
import com.renladex.data.utils.TimeUtils
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers

object DataRepo {


    /**
     * Stays unset until `init` assigns it. Reading it earlier throws
     * UninitializedPropertyAccessException, not a null error.
     */
    private lateinit var apiService: ApiService

    fun init(apiService: ApiService) {
        this.apiService = apiService
    }

    /**
     * Passes the observable and callback to the Observable extension `execute` and returns the
     * Subscription it produces. Callers can use that Subscription to cancel the request.
     */
    private fun execute(observable: Observable<ResponseBody>, responseCallback: ResponseCallback): Subscription =
        observable.execute(responseCallback)

    /**
     * 获取服务器时间
     */
    fun getHostTime(): Observable<HostTimeBean> = apiService.getHostTime()

    /**
     * 获取RPkey
     */
    fun getRpkey(): Observable<RpKeyBean> = apiService.getRpkey()

    /**
     * `regType` 0 sends "email" and any other value sends "phone". The area defaults to an empty
     * string, so the key is present even for email logins. The `!!` on the JSON and on the parsed
     * key throws a NullPointerException if serialization fails or the stored rpkey cannot be
     * parsed.
     */
    fun login(
        regType: Int,
        account: String,
        pwd: String,
        phoneCountryCode: String = "",
        aesKey: String,
        responseCallback: ResponseCallback
    ): Subscription {
        //json
        val json = JsonHelper.toJsonSafe(mapOf(
            "regtype" to if (regType == 0) "email" else "phone",
            "area" to phoneCountryCode,
            "account" to account,
            "pwd" to pwd,
            "aesKey" to aesKey
        ))
        //rsa
        val publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.commonEntity.rpkey)
        return execute(
            apiService.login(RSAUtil.encryptDataByPublicKey(json!!.toByteArray(), publicKey!!)),
            responseCallback
        )
    }

    /**
     * The encrypted body holds only the "google" field.
     */
    fun loginWithGoogle(googleVerificationCode: String, responseCallback: ResponseCallback): Subscription {
        //json
        val json = JsonHelper.toJsonSafe(mapOf(
            "google" to googleVerificationCode
        ))
        //rsa
        val publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.commonEntity.rpkey)
        return execute(
            apiService.loginWithGoogle(RSAUtil.encryptDataByPublicKey(json!!.toByteArray(), publicKey!!)),
            responseCallback
        )
    }

    /**
     * 获得国家城市列表
     */
    fun getCountryArea(responseCallback: ResponseCallback): Subscription =
        execute(apiService.getCountryArea(), responseCallback)

    /**
     * 获取邮箱或手机验证码
     */
    fun getVerifyCode(
        action: Int,
        type: Int,//0：邮箱，1：手机
        account: String,
        phoneCountryCode: String = "",
        responseCallback: ResponseCallback
    ): Subscription {
        //json
        val json = JsonHelper.toJsonSafe(mapOf(
            (if (type == 0) "email" else "phone") to account,
            "area" to phoneCountryCode,
            "action" to action.toString()
        ))
        //rsa
        val publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.commonEntity.rpkey)
        // The same encrypted body is sent whichever endpoint is chosen below. Only the route
        // differs.
        val requestBody = RSAUtil.encryptDataByPublicKey(json!!.toByteArray(), publicKey!!)
        // Only type 0 goes to the email endpoint; 1 and any other value go to the phone endpoint.
        // This matches the JSON key chosen above, where type 0 sends the account under "email".
        val observable = when (type) {
            0 -> apiService.verifyCodeByEmail(requestBody)
            else -> apiService.verifyCodeByPhone(requestBody)
        }
        return execute(observable, responseCallback)
    }

    /**
     * Both optional fields default to empty strings, so "area" and "google" are always in the
     * payload. The encrypted result is sent to `findPasswordStep1`.
     */
    fun findPwd(
        type: Int,//0：邮箱，1：手机
        account: String,
        verifyCode: String,
        googleVerificationCode: String = "",
        phoneCountryCode: String = "",
        responseCallback: ResponseCallback
    ): Subscription {
        //json
        val json = JsonHelper.toJsonSafe(mapOf(
            "regtype" to if (type == 0) "email" else "phone",
            "area" to phoneCountryCode,
            "account" to account,
            "code" to verifyCode,
            "google" to googleVerificationCode
        ))
        //rsa
        val publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.commonEntity.rpkey)
        return execute(
            apiService.findPasswordStep1(RSAUtil.encryptDataByPublicKey(json!!.toByteArray(), publicKey!!)),
            responseCallback
        )
    }

    /**
     * 注册
     */
    fun register(
        regType: Int,
        account: String,
        verifyCode: String,
        regfrom: String,
        phoneCountryCode: String = "",
        responseCallback: ResponseCallback
    ): Subscription {
        //json
        val json = JsonHelper.toJsonSafe(mapOf(
            "regtype" to if (regType == 0) "email" else "phone",
            "area" to phoneCountryCode,
            "regfrom" to regfrom,
            "account" to account,
            "code" to verifyCode
        ))
        //rsa
        val publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.commonEntity.rpkey)
        // `regfrom` is passed through unchanged alongside the account and code.
        return execute(
            apiService.registerStep1(RSAUtil.encryptDataByPublicKey(json!!.toByteArray(), publicKey!!)),
            responseCallback
        )
    }

    /**
     * Type 0 uses the keys "pwd"/"repwd", and every other type uses "password"/"repassword". The
     * endpoint is then chosen separately. For example, type 1 goes to `findPassword`, type 3 goes
     * to `setTradePwdStep2`, and type 5 goes to `registerStep2` but with the "password" keys.
     */
    @SuppressLint("SwitchIntDef")
    fun setPwd(
        type: Int,
        pwd: String,
        pwdRepeat: String,
        responseCallback: ResponseCallback
    ): Subscription {
        //json
        val json = JsonHelper.toJsonSafe(mapOf(
            *if (type == 0)
                arrayOf(
                    "pwd" to pwd,
                    "repwd" to pwdRepeat
                )
            else
                arrayOf(
                    "password" to pwd,
                    "repassword" to pwdRepeat
                )
        ))
        //rsa
        val publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.commonEntity.rpkey)
        val requestBody = RSAUtil.encryptDataByPublicKey(json!!.toByteArray(), publicKey!!)
        // Types 3 and 4 share one endpoint. Anything outside 1–4, including 0, falls through to
        // `registerStep2`.
        val observable = when (type) {
            1 -> apiService.findPassword(requestBody)
            2 -> apiService.resetLoginPwd(requestBody)//设置新登陆密码
            3, 4 -> apiService.setTradePwdStep2(requestBody)
            else -> apiService.registerStep2(requestBody)//注册时设置登录密码
        }
        return execute(observable, responseCallback)
    }


    /**
     * Fetches user info with no request body.
     */
    fun getUserHeadAndNickname(responseCallback: ResponseCallback): Subscription {
        return execute(apiService.getUserInfo(), responseCallback)
    }

    /**
     * The trade pair is sent under the key "coin".
     */
    fun getUserTradeInfo(tradePair: String, responseCallback: ResponseCallback): Subscription {
        //json
        val json = JsonHelper.toJsonSafe(mapOf(
            "coin" to tradePair
        ))
        //rsa
        val publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.commonEntity.rpkey)
        return execute(
            apiService.getUserTradeInfo(RSAUtil.encryptDataByPublicKey(json!!.toByteArray(), publicKey!!)),
            responseCallback
        )
    }


    fun tradeOrder(
        type: Int,
        coinPair: String,
        price: String,
        number: String,
        pwdtrade: String,
        responseCallback: ResponseCallback
    ): Subscription {
        // A `linkedMapOf` keeps the fields in insertion order for `Sign.sign` and the JSON. `type`
        // 3 becomes "in", and every other value becomes "out". The timestamp comes from the stored
        // host timestamp, not the device clock.
        val json = linkedMapOf(
            "market" to coinPair,
            "number" to number,
            "pwdtrade" to pwdtrade,
            "price" to price,
            "type" to if (type == 3) "in" else "out",
            "version" to "1.0",
            "timestamp" to
                    TimeUtils.convertLocalToHttpTime(GreenDaoHelper.commonEntity.hostTimestamp)
        )
        // Signs the fields collected so far. "sign" is not yet in the map, so the signature never
        // covers itself.
        val sign = Sign.sign(
            GreenDaoHelper.commonEntity.token,
            GreenDaoHelper.currentUser.secretKey,
            json
        )
        // "sign" is added only after signing, then the whole map, including the signature, is
        // serialized and encrypted.
        json["sign"] = sign
        val rjson = JsonHelper.toJsonSafe(json)
        //rsa
        val publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.commonEntity.rpkey)
        val requestBody = RSAUtil.encryptDataByPublicKey(rjson!!.toByteArray(), publicKey!!)
        return execute(apiService.tradeOrder(requestBody), responseCallback)
    }

    /**
     * 获取当前委托订单
     */
    fun getCoinOrder(
        orderType: Int,
        coinPairCoin: String,
        coinPairArea: String,
        tradeType: Int,
        page: Int,
        responseCallback: ResponseCallback): Subscription {
        // Sends a plain query map with no encryption. `tradeType` 1 maps to type "4" and 2 maps to
        // "5". Any other `tradeType` uses `orderType` instead: 0 gives "2", 1 gives "3", and
        // anything else gives "1". The flag is "2" for `tradeType` 3, "3" for 4, and "1"
        // otherwise. For example, tradeType 3 with orderType 1 gives type "3" and flag "2".
        return execute(apiService.getCoinOrder(mapOf(
            "type" to if (tradeType == 1)
                "4"
            else if (tradeType == 2)
                "5"
            else
                when (orderType) {
                    0 -> "2"
                    1 -> "3"
                    else -> "1"
                },
            "coin" to coinPairCoin.toLowerCase(),
            "area" to coinPairArea.toLowerCase(),
            "flag" to if (tradeType == 3)
                "2"
            else if (tradeType == 4)
                "3"
            else
                "1",
            "page" to page.toString()
        )), responseCallback)
    }

    /**
     * 撤销当前委托
     */
    fun revokeCoinOrder(
        id: String,
        coinPair: String,
        responseCallback: ResponseCallback
    ): Subscription {
        // Builds the parameters inside `apply` so the sign can be computed from `this` while it
        // holds id, market, version and timestamp.
        val json = JsonHelper.toJsonSafe(ArrayMap<String, String>().apply {
            put("id", id)
            put("market", coinPair)
            put("version", "1.0")
            put(
                "timestamp",
                TimeUtils.convertLocalToHttpTime(GreenDaoHelper.commonEntity.hostTimestamp)
            )
            // `this` does not contain "sign" yet when `Sign.sign` reads it. The resulting value is
            // then stored under "sign".
            put(
                "sign", Sign.sign(
                    GreenDaoHelper.commonEntity.token,
                    GreenDaoHelper.currentUser.secretKey,
                    this
                )
            )
        })
        //rsa
        val publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.commonEntity.rpkey)
        return execute(
            apiService.revokeCoinOrder(RSAUtil.encryptDataByPublicKey(json!!.toByteArray(), publicKey!!)),
            responseCallback
        )
    }

    /**
     * 币对列表
     */
    fun requestTradePair(responseCallback: ResponseCallback) {
        // Returns nothing, so the caller gets no Subscription for this request.
        execute(apiService.getTradePair(), responseCallback)
    }

    /**
     * Fetches ads with no parameters.
     */
    fun loadAd(responseCallback: ResponseCallback): Subscription {
        return execute(apiService.getAd(), responseCallback)
    }

    /**
     * Fetches news with no parameters.
     */
    fun getNews(responseCallback: ResponseCallback): Subscription {
        return execute(apiService.getNews(), responseCallback)
    }

    //获取市场规则
    fun getMarketRules(coinPair: String, responseCallback: ResponseCallback): Subscription {
        // The coin pair is passed directly to the API call, not encrypted.
        return execute(apiService.getMarketRules(coinPair), responseCallback)
    }

    //获取委托深度
    fun getMarketOrders(coinPair: String, responseCallback: ResponseCallback): Subscription {
        // Also unencrypted, keyed only by coin pair.
        return execute(apiService.getMarketOrders(coinPair), responseCallback)
    }

    fun getTransactionList(
        page: Int,
        coinPair: String,
        responseCallback: ResponseCallback
    ): Subscription {
        // Page and coin pair are passed as plain arguments.
        return execute(apiService.getTransactionList(page, coinPair), responseCallback)
    }

    /**
     * Fires once immediately and then every 3500 ms: at 0, 3500, 7000 ms and so on. Each tick
     * starts a new request. Unsubscribing the returned Subscription stops further ticks. The
     * per-tick Subscriptions are not kept, so a request already started is not cancelled.
     */
    fun getAllMarket(responseCallback: ResponseCallback): Subscription =
        Observable.interval(0, 3500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe {
                execute(apiService.getAllMarket(), responseCallback)
            }

    /**
     * `favType` is sent as given under "type", and the coin pair is sent under "coins".
     */
    fun requestFAV(favType: String, coinPair: String, responseCallback: ResponseCallback): Subscription {
        val json = JsonHelper.toJsonSafe(mapOf(
            "coins" to coinPair,
            "type" to favType
        ))
        //rsa
        val publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.commonEntity.rpkey)
        return execute(
            apiService.requestFAV(RSAUtil.encryptDataByPublicKey(json!!.toByteArray(), publicKey!!)),
            responseCallback
        )
    }

    /**
     * Sends a plain map with only "nickname", via the same update endpoint as the avatar.
     */
    fun updateNickname(nickname: String, responseCallback: ResponseCallback): Subscription {
        return execute(apiService.updateUserInfo(
            mapOf("nickname" to nickname)
        ), responseCallback)
    }

    /**
     * Adds a JPEG data-URI prefix, so the caller must pass bare base64 with no prefix of its own.
     */
    fun updateHeadImg(base64EncodeString: String, responseCallback: ResponseCallback): Subscription {
        return execute(apiService.updateUserInfo(
            mapOf("logo" to "data:image/jpeg;base64,$base64EncodeString")
        ), responseCallback)
    }

    /**
     * Fetches assets with no request body.
     */
    fun getUserAssets(responseCallback: ResponseCallback): Subscription =
        execute(apiService.getUserAssets(), responseCallback)

    /**
     * The coin pair is sent encrypted under "coins", the same key `requestFAV` uses.
     */
    fun getUserBalance(coinPair: String, responseCallback: ResponseCallback): Subscription {
        val json = JsonHelper.toJsonSafe(mapOf(
            "coins" to coinPair
        ))
        val publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.commonEntity.rpkey)
        return execute(
            apiService.getUserBalance(RSAUtil.encryptDataByPublicKey(json!!.toByteArray(), publicKey!!)),
            responseCallback
        )
    }

    //退出登录
    fun logout(responseCallback: ResponseCallback): Subscription {
        // Sends no body.
        return execute(apiService.logout(), responseCallback)
    }

    //获得实名认证信息
    fun getAuthenticationIdStatus(responseCallback: ResponseCallback): Subscription {
        // Sends no body.
        return execute(apiService.getAuthenticationIdStatus(), responseCallback)
    }

    /**
     * Sends no body.
     */
    fun invitation(responseCallback: ResponseCallback): Subscription {
        return execute(apiService.invitation(), responseCallback)
    }

    //获得USDT活动
    fun getUSDTActivity(responseCallback: ResponseCallback): Subscription {
        // Sends no body.
        return execute(apiService.getUSDTActivity(), responseCallback)
    }
    //领取USDT活动
    fun getUSDTActivityReward(activityId : String, responseCallback: ResponseCallback): Subscription {
        //params
        val params = ArrayMap<String, String>().apply {
            // Follows the same signed pattern as `revokeCoinOrder`: fields first, then timestamp,
            // then a sign computed over the map before "sign" is added.
            put("activity_id", activityId)
            put("version", "1.0")
            put(
                "timestamp",
                TimeUtils.convertLocalToHttpTime(
                    GreenDaoHelper.commonEntity.hostTimestamp
                )
            )
            put(
                "sign",
                Sign.sign(
                    GreenDaoHelper.commonEntity.token,
                    GreenDaoHelper.currentUser.secretKey,
                    this
                )
            )
        }
        // The serialized map includes the sign and is then RSA-encrypted like the other bodies.
        val json = JsonHelper.toJsonSafe(params)
        val publicKey = RSAUtil.keyStrToPublicKey(GreenDaoHelper.commonEntity.rpkey)
        return execute(
            apiService.getUSDTActivityReward(RSAUtil.encryptDataByPublicKey(json!!.toByteArray(), publicKey!!)),
            responseCallback
        )
    }



    /**
     * The page number is passed as a plain argument.
     */
    fun historyInvitation(page : Int, responseCallback: ResponseCallback): Subscription {
        return execute(apiService.historyInvitation(page), responseCallback)
    }

    /**
     * The page number is passed as a plain argument.
     */
    fun historyReward(page : Int, responseCallback: ResponseCallback): Subscription {
        return execute(apiService.historyReward(page), responseCallback)
    }

}
