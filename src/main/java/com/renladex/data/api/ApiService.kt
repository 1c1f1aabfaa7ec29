/*
 * Declares the backend HTTP API as a Retrofit interface covering login, registration, password and
 * trade-password changes, verification codes, account binding, orders, balances, market data and
 * withdrawals. `@FormUrlEncoded` methods send `@Field` or `@FieldMap` values as a form body, and
 * `@Query` or `@QueryMap` values go into the URL. `Observable` results are RxJava 1 streams whose
 * request starts on subscribe, while `Call` results must be run with execute or enqueue. Typed
 * Bean returns need a converter on the building Retrofit instance; `ResponseBody` returns leave
 * parsing to the caller. Many paths are declared more than once with a different argument shape or
 * return type.
 */
package com.renladex.data.api

import com.renladex.data.bean.AccountSafetyBean
import com.renladex.data.bean.AccountuserBean
import com.renladex.data.bean.AllQuoteBean
import com.renladex.data.bean.AuditStatusBean
import com.renladex.data.bean.BaseBean
import com.renladex.data.bean.BindAccountBean
import com.renladex.data.bean.BindBaseBean
import com.renladex.data.bean.CancelOutBean
import com.renladex.data.bean.CoinOutBean
import com.renladex.data.bean.FeedbackBean
import com.renladex.data.bean.FindPassWordBean
import com.renladex.data.bean.GetGoogleKeyBean
import com.renladex.data.bean.HostTimeBean
import com.renladex.data.bean.ImmediateTransactionBean
import com.renladex.data.bean.IndexBean
import com.renladex.data.bean.LangueSetupBean
import com.renladex.data.bean.MarketOrdersBean
import com.renladex.data.bean.MarketTrustBean
import com.renladex.data.bean.MyTrustBean
import com.renladex.data.bean.NicknameBean
import com.renladex.data.bean.OutoverBean
import com.renladex.data.bean.PhoneLocationBean
import com.renladex.data.bean.PwdtradeAuthBean
import com.renladex.data.bean.RegistertwoBean
import com.renladex.data.bean.RpKeyBean
import com.renladex.data.bean.RpkeyBean
import com.renladex.data.bean.SearchResultBean
import com.renladex.data.bean.SelectedBean
import com.renladex.data.bean.SendGmsgBean
import com.renladex.data.bean.SendMailBean
import com.renladex.data.bean.ServiceTimeBean
import com.renladex.data.bean.TotalAssetsBean
import com.renladex.data.bean.TradePairBean
import com.renladex.data.bean.UserInfoBean
import com.renladex.data.bean.ValuationBean

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

import rx.Observable

/**
 * webapi
 */
interface ApiService {

    //用户登录
    @FormUrlEncoded
    @POST("/App_Data/login")
    fun login(@Field("data") data: String): Observable<ResponseBody>


    //用户登出
    @POST("/App_Data/logout")
    fun logout(): Observable<ResponseBody>

    //用户登录Login
    @FormUrlEncoded
    @POST("/App_Data/checkgoogle")
    fun loginWithGoogle(@Field("data") data: String): Observable<ResponseBody>

    //validation email
    @FormUrlEncoded
    @POST("/App_Data/sendemail")
    fun verifyCodeByEmail(@Field("data") data: String): Observable<ResponseBody>

    //validation phone
    @FormUrlEncoded
    @POST("/App_Data/sendregmsg")
    fun verifyCodeByPhone(@Field("data") data: String): Observable<ResponseBody>

    //get logined user balance
    @FormUrlEncoded
    @POST("/App_Data/getUserBalance")
    fun getUserBalance(@Field("data") data: String): Observable<ResponseBody>

    //获取rsa公钥
    @POST("/app/auth/rpkey")
    fun getRpkey(): Observable<RpKeyBean>

    /**
     * Posts to /App_Data/registerone with the whole payload packed into a single form field named
     * data, so any joining or encoding of the individual values must be done by the caller first.
     * `requestRegisterone` hits the same path but sends each map entry as its own form field and
     * returns a `Call`. Which body shape the server accepts is not shown here, so the two are not
     * interchangeable without checking.
     */
    @FormUrlEncoded
    @POST("/App_Data/registerone")
    fun registerStep1(@Field("data") data: String): Observable<ResponseBody>

    /**
     * Shares /App_Data/registertwo with `requestRegistertwo`; this variant sends one data field
     * and returns the raw body, which the caller must close and parse itself. The map variant
     * returns a parsed `RegistertwoBean` instead.
     */
    @FormUrlEncoded
    @POST("/App_Data/registertwo")
    fun registerStep2(@Field("data") data: String): Observable<ResponseBody>

    /**
     * Posts the single data field to /App_Data/findpwd, the same path as `requestFindPassword`,
     * which takes a field map and returns a parsed `FindPassWordBean`. The raw body returned here
     * has to be parsed by the caller.
     */
    @FormUrlEncoded
    @POST("/App_Data/findpwd")
    fun findPasswordStep1(@Field("data") data: String): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("/App_Data/resetPassword")
    fun findPassword(@Field("data") data: String): Observable<ResponseBody>

    //reset login password
    @FormUrlEncoded
    @POST("/App_Data/resetpwdtwo")
    fun resetLoginPwd(@Field("data") data: String): Observable<ResponseBody>

    /**
     * Posts one data field to /App_Data/settradepwdtwo, the same path as the map-based
     * `requestSettradepwdtwo`. No single-field variant exists for /App_Data/settradepwdone, so
     * that path is reachable only through `requestreSetpwdone` with a field map.
     */
    @FormUrlEncoded
    @POST("/App_Data/settradepwdtwo")
    fun setTradePwdStep2(@Field("data") data: String): Observable<ResponseBody>

    /**
     * Writes to /App_Data/setSelected, the same path as `requestSetSelected`. The stored selection
     * is read back with `requestSelected`, which is a GET on /App_Data/selected, so writing and
     * reading go through different paths and HTTP methods.
     */
    @FormUrlEncoded
    @POST("/App_Data/setSelected")
    fun requestFAV(@Field("data") data: String): Observable<ResponseBody>

    //撤销订单
    @FormUrlEncoded
    @POST("/App_Trade/trustcancel")
    fun revokeCoinOrder(@Field("data") data: String): Observable<ResponseBody>

    //现货交易委托（限价单）
    @FormUrlEncoded
    @POST("/App_Trade/setTrust")
    fun tradeOrder(@Field("data") data: String): Observable<ResponseBody>


    //邀请有奖
    @POST("/App_user/mplan")
    fun invitation(): Observable<ResponseBody>

    //历史奖励
    @FormUrlEncoded
    @POST("/App_user/rebateRecord")
    fun historyReward(@Field("page") Market: Int): Observable<ResponseBody>

    //历史邀请
    @FormUrlEncoded
    @POST("/App_user/inviteRecord")
    fun historyInvitation(@Field("page") Market: Int): Observable<ResponseBody>

    //获取资产列表 getMyTrust接口获取资产列表
    @GET("/App_Trade/getMyTrustV120")
    fun getCoinOrder(@QueryMap map: Map<String, String>): Observable<ResponseBody>

    //获取市场规则
    @GET("/app_trade/index")
    fun getMarketRules(@Query("market") Market: String): Observable<ResponseBody>

    //获取公告 /App_Data/getNews
    @POST("/App_Data/getNews")
    fun getNews(): Observable<ResponseBody>

    //获取usdt间接连接 /App_activity/getUsdtActivityInfo
    @POST("/App_activity/getUsdtActivityInfo")
    fun getUSDTActivity(): Observable<ResponseBody>

    //领取usd奖励 FormUrlEncoded @POST /App_activity/getActivityReward
    @FormUrlEncoded
    @POST("/App_activity/getActivityReward")
    fun getUSDTActivityReward(@Field("data") data: String): Observable<ResponseBody>

    //交易对
    @GET("/App_Data/getTradePair")
    fun getTradePair(): Observable<ResponseBody>

    //获取币种汇率
    @GET("/App_Data/getAllQuoteV2")
    fun getAllMarket(): Observable<ResponseBody>

    //用户资产 /App_Data/getusermoneytotal
    @POST("/App_Data/getusermoneytotal")
    fun getUserAssets(): Observable<ResponseBody>

    //获取交易时间getts
    @GET("/App_Trade/getts")
    fun getHostTime(): Observable<HostTimeBean>

    //获取用户基本信息
    @GET("/App_Data/otcuserdata")
    fun getUserInfo(): Observable<ResponseBody>

    //获取广告配置 /app_data/getHoliday
    @GET("/app_data/getHoliday")
    fun getAd(): Observable<ResponseBody>

    //获取交易挂单/App_Trade/getMarketTrust
    @GET("/App_Trade/getMarketTrust")
    fun getMarketOrders(@Query("market") market: String): Observable<ResponseBody>

    //获取其他用户交易信息 /App_User/getUserInfo
    @FormUrlEncoded
    @POST("/App_User/getUserInfo")
    fun getUserTradeInfo(@Field("data") data: String): Observable<ResponseBody>

    //用户交易记录 /App_Trade/getMarketOrders?page=1&market=ztt_ko
    @GET("/App_Trade/getMarketOrders")
    fun getTransactionList(
        @Query("page") page: Int,
        @Query("market") market: String
    ): Observable<ResponseBody>

    //获取交易限制列表（认证信号，认证名字） /App_Data/getautonym
    @POST("/App_Data/getautonym")
    fun getAuthenticationIdStatus(): Observable<ResponseBody>

    //获取国家列表
    @GET("/App_Data/countryList")
    fun getCountryArea(): Observable<ResponseBody>


    //登出
    @POST("/App_Data/logout")
    fun requesLogout(): Observable<BaseBean>


    //----------------------------------------------------------------
    //　注册第一步
    @FormUrlEncoded
    @POST("/App_Data/registerone")
    fun requestRegisterone(@FieldMap map: Map<String, String>): Call<ResponseBody>

    //　注册第二步
    @FormUrlEncoded
    @POST("/App_Data/registertwo")
    fun requestRegistertwo(@FieldMap map: Map<String, String>): Observable<RegistertwoBean>

    // 发送短信
    @FormUrlEncoded
    @POST("/App_Data/sendregmsg")
    fun requestSendregmes(@FieldMap map: Map<String, String>): Observable<SendGmsgBean>

    /**
     * Same /App_Data/sendregmsg path as `requestSendregmes` and `verifyCodeByPhone`, but it
     * returns a `Call`, so nothing is sent until execute or enqueue runs. A Retrofit `Call` can be
     * executed only once; a retry needs `clone()`. The raw body is left for the caller to parse,
     * unlike `requestSendregmes`, which yields a `SendGmsgBean`.
     */
    @FormUrlEncoded
    @POST("/App_Data/sendregmsg")
    fun requestSendregmesF(@FieldMap map: Map<String, String>): Call<ResponseBody>

    // 发送邮件
    @FormUrlEncoded
    @POST("/App_Data/sendemail")
    fun requestSendEmail(@FieldMap map: Map<String, String>): Observable<SendMailBean>

    /**
     * Third declaration of /App_Data/sendemail, after `verifyCodeByEmail` (single data field) and
     * `requestSendEmail` (field map, parsed `SendMailBean`). This one takes a field map but
     * returns a one-shot `Call` with an unparsed body, so the request is sent only when the caller
     * executes or enqueues it.
     */
    @FormUrlEncoded
    @POST("/App_Data/sendemail")
    fun requestSendEmailF(@FieldMap map: Map<String, String>): Call<ResponseBody>


    //　用户登录
    @FormUrlEncoded
    @POST("/App_Data/login")
    fun requestLogin(@FieldMap map: Map<String, String>): Call<ResponseBody>

    //　用户登录(谷歌验证器)
    @FormUrlEncoded
    @POST("/App_Data/checkgoogle")
    fun requestLogingoogle(@FieldMap map: Map<String, String>): Call<ResponseBody>

    // 获取rsa公钥
    @POST("/app/auth/rpkey")
    fun requestRpkey(): Observable<RpkeyBean>

    // 获取交易限制列表（认证信号，认证名字）
    @POST("/App_Data/getautonym")
    fun requesAuditStatus(): Observable<AuditStatusBean>


    // 获取用户基本信息
    @GET("/App_Data/otcuserdata")
    fun requestNickName(): Observable<NicknameBean>

    // 获取国家区号
    @POST("/App_Data/getPhonearea")
    fun requestPhoneLocation(): Observable<PhoneLocationBean>

    //　模糊查询
    @FormUrlEncoded
    @POST("/App_Data/getPhonearea")
    fun requestSearchLocation(@FieldMap map: Map<String, String>): Observable<SearchResultBean>

    // 获取交易时间
    @GET("/App_Trade/getts")
    fun requestGetTime(): Observable<ServiceTimeBean>

    // 设置资金密码(第一步)
    @FormUrlEncoded
    @POST("/App_Data/settradepwdone")
    fun requestreSetpwdone(@FieldMap map: Map<String, String>): Observable<BaseBean>

    // 设置资金密码(第二步)
    @FormUrlEncoded
    @POST("/App_Data/settradepwdtwo")
    fun requestSettradepwdtwo(@FieldMap map: Map<String, String>): Observable<BaseBean>

    // 重置登录密码(第一步)
    @FormUrlEncoded
    @POST("/App_Data/resetpwdone")
    fun requestResetpwdone(@FieldMap map: Map<String, String>): Observable<BaseBean>

    // 重置登录密码(第二步)
    @FormUrlEncoded
    @POST("/App_Data/resetpwdtwo")
    fun requestResetLoginPws(@FieldMap map: Map<String, String>): Observable<BaseBean>

    //　找回密码(第一步)
    @FormUrlEncoded
    @POST("/App_Data/findpwd")
    fun requestFindPassword(@FieldMap map: Map<String, String>): Observable<FindPassWordBean>

    //　找回密码(第二步)
    @FormUrlEncoded
    @POST("/App_Data/resetPassword")
    fun resetPassword(@FieldMap map: Map<String, String>): Observable<BaseBean>

    //　设置用户选择的部分信息
    @FormUrlEncoded
    @POST("/App_Data/setSelected")
    fun requestSetSelected(@FieldMap map: Map<String, String>): Observable<BaseBean>

    //　获取用户选择的部分信息
    @GET("/App_Data/selected")
    fun requestSelected(): Observable<SelectedBean>

    // 修改（用户昵称,修改编辑个人资料）
    @FormUrlEncoded
    @POST("/App_Data/otcuserdata")
    fun requestUpNickName(@FieldMap map: Map<String, String>): Observable<BaseBean>

    // 修改个人资料
    @FormUrlEncoded
    @POST("/App_Data/otcuserdata")
    fun updateUserInfo(@FieldMap map: Map<String, String>): Observable<ResponseBody>

    // 发送身份验证参数
    @FormUrlEncoded
    @POST("/App_Data/sendautonymdata")
    fun requestEntityName(@FieldMap map: Map<String, String>): Observable<BaseBean>

    //修个头像（用户昵称,修改编辑个人资料）
    @FormUrlEncoded
    @POST("/App_Data/otcuserdata")
    fun requestUpPhoto(@FieldMap map: Map<String, String>): Observable<BaseBean>

    // 上传身份证正面照
    @FormUrlEncoded
    @POST("/App_Data/sendautonymimg")
    fun requestUpPhotoEntity(@FieldMap map: Map<String, String>): Observable<BaseBean>

    // 上传身份证反面照
    @FormUrlEncoded
    @POST("/App_Data/sendautonymimgtwo")
    fun requestUpPhotoEntityTwo(@FieldMap map: Map<String, String>): Observable<BaseBean>

    // 谷歌验证密钥
    @FormUrlEncoded
    @POST("/App_Data/getgooglekey")
    fun requestGetgooglekey(@FieldMap map: Map<String, String>): Observable<GetGoogleKeyBean>

    /**
     * Same /App_Data/getgooglekey request as `requestGetgooglekey`, but returned as a
     * `Call<ResponseBody>` rather than an `Observable<GetGoogleKeyBean>`. The body is not
     * converted, so a converter failure on the Bean cannot occur here. The caller must read and
     * close the body, and may run the `Call` only once.
     */
    @FormUrlEncoded
    @POST("/App_Data/getgooglekey")
    fun requestGetgooglekey1(@FieldMap map: Map<String, String>): Call<ResponseBody>

    // 绑定谷歌验证器
    @FormUrlEncoded
    @POST("/App_Data/bindinggoogle")
    fun requestBindinggoogle(@FieldMap map: Map<String, String>): Observable<BaseBean>

    // 获取交易对列表
    @GET("/App_Data/getTradePair")
    fun requestTradePair(): Observable<TradePairBean>

    //　获取当前语言
    @POST("/App_Data/langue")
    fun requestLangue(): Observable<LangueSetupBean>

    //　获取法币估值币种
    @POST("/app/trade/currencyList")
    fun requestValuatione(): Observable<ValuationBean>

    //　法币账户交易账变币种
    @GET("/app/user/assestPage")
    fun requestAccountuser(): Observable<AccountuserBean>

    //　获取全平台币种汇率
    @GET("/App_Data/getAllQuoteV2")
    fun requestAllQuote(): Observable<AllQuoteBean>

    //　获取个人账户概要
    @POST("/App_Data/usersafe")
    fun requesAccountSafety(): Observable<AccountSafetyBean>


    //　法币资金冻结（派发限价单）
    @FormUrlEncoded
    @POST("/App_User/accountuser")
    fun requestImmediateTransaction(@FieldMap map: Map<String, String>): Observable<ImmediateTransactionBean>


    //　法币资金冻结 限价挂单
    @FormUrlEncoded
    @POST("/App_User/cancelOut")
    fun requestCancelOutBean(@FieldMap map: Map<String, String>): Observable<CancelOutBean>


    //　绑定手机号第一步
    @FormUrlEncoded
    @POST("/app/user/bindPhoneStep1")
    fun requestBindPhone(@FieldMap map: Map<String, String>): Observable<BindBaseBean>

    //绑定手机第二步，校验短信验证码
    @FormUrlEncoded
    @POST("/app/user/bindPhoneStep2")
    fun requestBindingphone(@FieldMap map: Map<String, String>): Observable<BindAccountBean>


    //绑定邮箱第一步 ，校验资金密码
    @FormUrlEncoded
    @POST("/app/user/bindEmailStep1")
    fun requestBindEmail(@FieldMap map: Map<String, String>): Observable<BindBaseBean>

    //导入邮箱第二步，校验短信验证码
    @FormUrlEncoded
    @POST("/app/user/bindEmailStep2")
    fun requestBindingemail(@FieldMap map: Map<String, String>): Observable<BindAccountBean>

    //解绑谷歌验证码
    @FormUrlEncoded
    @POST("/App_Data/delgoogle")
    fun requestUnBindgoogle(@FieldMap map: Map<String, String>): Observable<BaseBean>

    //币币交易限价委托（买、卖）
    @FormUrlEncoded
    @POST("/App_Trade/pwdtradeAuth")
    fun requestPwdtradeAuth(@FieldMap map: Map<String, String>): Observable<PwdtradeAuthBean>


    //币币交易可用币数量
    @FormUrlEncoded
    @POST("/App_Data/getUserBalance")
    fun requestUserBalance(@FieldMap map: Map<String, String>): Call<ResponseBody>

    //获取用户交易信息
    @FormUrlEncoded
    @POST("/App_User/getUserInfo")
    fun requestUserInfo(@FieldMap map: Map<String, String>): Observable<UserInfoBean>

    //币币交易撤销（一单 ）
    @FormUrlEncoded
    @POST("/App_Trade/trustcancel")
    fun requestTrustcancel(@FieldMap map: Map<String, String>): Call<ResponseBody>

    //资产带示的币种交易
    @FormUrlEncoded
    @POST("/App_Trade/setTrust")
    fun requestSetTrust(@FieldMap map: Map<String, String>): Call<ResponseBody>


    //交易规则
    @GET("/app_trade/index")
    fun requestRules(@QueryMap map: Map<String, String>): Observable<IndexBean>

    //当前委托
    @GET("/App_Trade/getMyTrust")
    fun requestMyTrust(@QueryMap map: Map<String, String>): Observable<MyTrustBean>

    //获取服务器时间
    @GET("/App_Trade/getts")
    fun requestToken(): Call<ResponseBody>

    //历史委托
    @GET("/App_Trade/getMarketTrust")
    fun requestMarketTrust(@QueryMap map: Map<String, String>): Observable<MarketTrustBean>

    //市场挂单
    @GET("/App_Trade/getMarketOrders")
    fun requestMarketOrders(@QueryMap map: Map<String, String>): Observable<MarketOrdersBean>

    // 资产总价
    @POST("/App_Data/getusermoneytotal")
    fun requestTotalAssets(): Observable<TotalAssetsBean>

    // 币币账户 币币划转到资金（币币账户提币）
    @FormUrlEncoded
    @POST("/App_Yibi/userInturn")
    fun requestUserInturn(@FieldMap map: Map<String, String>): Call<ResponseBody>

    // 充币
    @FormUrlEncoded
    @POST("/App_User/getCoinAddress")
    fun requestRecharge(@FieldMap map: Map<String, String>): Call<ResponseBody>

    // 提币申请
    @FormUrlEncoded
    @POST("/App_User/coinOut")
    fun requestCoinOut(@FieldMap map: Map<String, String>): Observable<CoinOutBean>

    //　提币申请第二步
    @FormUrlEncoded
    @POST("/App_User/outover")
    fun requestOutover(@FieldMap map: Map<String, String>): Observable<OutoverBean>

    //　提币记录
    @FormUrlEncoded
    @POST("/App_User/coinOutRecord")
    fun requestCoinOutRecord(@FieldMap map: Map<String, String>): Call<ResponseBody>

    // 意见反馈
    @FormUrlEncoded
    @POST("/App_Data/feedback")
    fun requestfeedback(@FieldMap map: Map<String, String>): Observable<FeedbackBean>
}
