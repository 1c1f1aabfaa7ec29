/*
 * Declares the data-access contract for the app's server requests: each method takes its request
 * fields as a String-to-String map, or no arguments, and returns either a Retrofit
 * Call<ResponseBody> or an RxJava Observable of a typed bean. The two kinds are used differently.
 * A Call does nothing until the caller runs execute() or enqueue(), and its raw body must be read
 * and parsed by the caller. An Observable emits an already-decoded bean once subscribed.
 * DataStoreRepository implements this contract by forwarding each method to ApiService.
 */
package com.renladex.data.repository;

import com.renladex.data.bean.AccountSafetyBean;
import com.renladex.data.bean.AccountuserBean;
import com.renladex.data.bean.AllQuoteBean;
import com.renladex.data.bean.AuditStatusBean;
import com.renladex.data.bean.BaseBean;
import com.renladex.data.bean.BindAccountBean;
import com.renladex.data.bean.BindBaseBean;
import com.renladex.data.bean.CancelOutBean;
import com.renladex.data.bean.CoinOutBean;
import com.renladex.data.bean.FeedbackBean;
import com.renladex.data.bean.FindPassWordBean;
import com.renladex.data.bean.GetGoogleKeyBean;
import com.renladex.data.bean.ImmediateTransactionBean;
import com.renladex.data.bean.IndexBean;
import com.renladex.data.bean.LangueSetupBean;
import com.renladex.data.bean.MarketOrdersBean;
import com.renladex.data.bean.MarketTrustBean;
import com.renladex.data.bean.MyTrustBean;
import com.renladex.data.bean.NicknameBean;
import com.renladex.data.bean.OutoverBean;
import com.renladex.data.bean.PhoneLocationBean;
import com.renladex.data.bean.PwdtradeAuthBean;
import com.renladex.data.bean.RegistertwoBean;
import com.renladex.data.bean.RpkeyBean;
import com.renladex.data.bean.SearchResultBean;
import com.renladex.data.bean.SelectedBean;
import com.renladex.data.bean.SendGmsgBean;
import com.renladex.data.bean.SendMailBean;
import com.renladex.data.bean.ServiceTimeBean;
import com.renladex.data.bean.TotalAssetsBean;
import com.renladex.data.bean.TradePairBean;
import com.renladex.data.bean.UserInfoBean;
import com.renladex.data.bean.ValuationBean;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;

/**
 * The map's keys are not constrained by this type; they must match what the server expects for
 * that request, since DataStoreRepository passes each map on unchanged.
 */
public interface DataStore {

    /**
     * Returns a raw Call, and a Retrofit Call can be executed or enqueued only once, so a retry
     * needs clone() or a fresh call to this method.
     */
    Call<ResponseBody> requestUserInturn(Map<String, String> map);
    //请求登录
    Call<ResponseBody> requestLogin(Map<String, String> map);
    //获取token
    Call<ResponseBody> requestToken();
    /**
     * Call-returning twin of requestGetgooglekey further down, which instead yields a parsed
     * GetGoogleKeyBean; both take the same kind of map.
     */
    Call<ResponseBody> requestGetgooglekey1(Map<String, String> map);
    //请求重置登录密码
    Observable<BaseBean> requestResetLoginPws(Map<String, String> map);
    /**
     * Emits the plain BaseBean, like many requests in this interface that have no request-specific
     * result type.
     */
    Observable<BaseBean> requestSetSelected(Map<String, String> map);
    //请求登录
    Call<ResponseBody> requestLogingoogle(Map<String, String> map);
    Observable<MarketOrdersBean> requestMarketOrders(Map<String, String> map);
    Observable<PhoneLocationBean> requestPhoneLocation();
    /**
     * Differs from requestResetpwdone below only in letter case; they are separate methods, and
     * DataStoreRepository sends them to separate ApiService methods of the same names.
     */
    Observable<BaseBean> requestreSetpwdone(Map<String, String> map);
    //重置登录密码(第一步)
    Observable<BaseBean> requestResetpwdone(Map<String, String> map);
    //修改交易密码第二步
    Observable<BaseBean> requestSettradepwdtwo(Map<String, String> map);
    Observable<BaseBean> resetPassword(Map<String, String> map);
    Observable<IndexBean> requestRules(Map<String, String> map);
    Observable<MyTrustBean> requestMyTrust(Map<String, String> map);
    Observable<MarketTrustBean> requestMarketTrust(Map<String, String> map);
    Observable<SearchResultBean> requestSearchLocation(Map<String, String> map);
    //请求key
    Observable<RpkeyBean> requestRpkey();
    /**
     * Returns a raw Call, unlike the neighbouring trust queries that return Observables, so the
     * caller runs it and parses the ResponseBody itself.
     */
    Call<ResponseBody> requestSetTrust(Map<String, String> map);
    //币币交易撤销（一单）
    Call<ResponseBody> requestTrustcancel(Map<String, String> map);
    Observable<ImmediateTransactionBean> requestImmediateTransaction(Map<String, String> map);
    //提币记录
    Call<ResponseBody> requestCoinOutRecord(Map<String, String> map);
    Observable<AllQuoteBean> requestAllQuote();
    Observable<TradePairBean> requestTradePair();
    Observable<CoinOutBean> requestCoinOut(Map<String, String> map);
    Observable<CancelOutBean> requestCancelOutBean(Map<String, String> map);
    //绑定邮箱
    Observable<BindAccountBean> requestBindAccountEmail(Map<String, String> map);
    Observable<UserInfoBean> requestUserInfo(Map<String, String> map);
    //绑定谷歌
    Observable<BaseBean> requestBindinggoogle(Map<String, String> map);
    //登出
    Observable<BaseBean> requesLogout();
    /**
     * Raw Call again, so the caller must close the ResponseBody after reading it, as OkHttp
     * requires of response bodies.
     */
    Call<ResponseBody> requestUserBalance(Map<String, String> map);
    //用户昵称请求
    Observable<NicknameBean> requestNickName();
    Observable<AccountSafetyBean> requesAccountSafety();
    //充币
    Call<ResponseBody> requestRecharge(Map<String, String> map);
    Observable<LangueSetupBean> requestLangue();
    Observable<OutoverBean> requestOutover(Map<String, String> map);
    //总资产请求
    Observable<TotalAssetsBean> requestTotalAssets();
    //认证状态
    Observable<AuditStatusBean> requesAuditStatus();
    //验证交易密码
    Observable<PwdtradeAuthBean> requestPwdtradeAuth(Map<String, String> map);
    //邮箱认证发送
    Observable<SendMailBean> requestEmailData(Map<String, String> map);
    //邮箱认证发送
    Call<ResponseBody> requestEmailDataF(Map<String, String> map);
    Observable<FeedbackBean> requestfeedback(Map<String, String> map);
    Observable<SelectedBean> requestSelected();
    Observable<SendGmsgBean> requestSendregmes(Map<String, String> map);
    Observable<BaseBean> requestEntityName(Map<String, String> map);
    /**
     * Call-returning counterpart of requestSendregmes above; the same pairing exists for
     * requestEmailData and requestEmailDataF.
     */
    Call<ResponseBody> requestSendregmesF(Map<String, String> map);
    /**
     * requestRegisteroneData returns a raw Call while requestRegistertwoData returns a parsed
     * RegistertwoBean, so callers of the two must handle their results differently.
     */
    Call<ResponseBody> requestRegisteroneData(Map<String, String> map);
    //获取服务器时间
    Observable<ServiceTimeBean> requestGetTime();
    Observable<RegistertwoBean> requestRegistertwoData(Map<String, String> map);
    Observable<GetGoogleKeyBean> requestGetgooglekey(Map<String, String> map);
    Observable<BaseBean> requestUpPhoto(Map<String, String> map);
    Observable<BaseBean> requestUpPhotoEntity(Map<String, String> map);
    Observable<BaseBean> requestUpPhotoEntityTwo(Map<String, String> map);
    //找回登录密码
    Observable<FindPassWordBean> requestFindPassword(Map<String, String> map);
    //更改用户昵称请求
    Observable<BaseBean> requestUpNickName(Map<String, String> map);
    //解绑谷歌
    Observable<BaseBean> requestUnBindgoogle(Map<String, String> map);
    /**
     * Separate from requestBindAccountEmail: this one emits a BindBaseBean, and the two are backed
     * by different ApiService methods.
     */
    Observable<BindBaseBean> requestBindEmail(Map<String, String> map);
    //绑定手机
    Observable<BindAccountBean> requestBindAccountPhont(Map<String, String> map);
    /**
     * Same split as for email: requestBindAccountPhont emits a BindAccountBean, while this one
     * emits a BindBaseBean.
     */
    Observable<BindBaseBean> requestBindPhone(Map<String, String> map);
    Observable<AccountuserBean> requestAccountuser();
    Observable<ValuationBean> requestValuatione();
}
