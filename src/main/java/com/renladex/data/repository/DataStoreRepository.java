/*
 * Implements DataStore by delegating every request to the injected ApiService, so the map passed
 * by the caller goes through unchanged. The two return styles are treated differently. Each
 * Observable is wrapped with subscribeOn(Schedulers.io()), so subscribing starts the request on
 * RxJava's IO thread pool. Each Call<ResponseBody> is returned exactly as ApiService built it, and
 * threading is left to whoever executes it. The LocalCache passed to the constructor is used only
 * by the saveDataToCache action, which stores MainResultBean values under one fixed key.
 */
package com.renladex.data.repository;

import com.renladex.data.api.ApiService;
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
import com.renladex.data.bean.MainResultBean;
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
import com.renladex.data.cache.LocalCache;
import com.renladex.data.utils.Logger;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Both fields are final and assigned once in the constructor, and no method changes them
 * afterwards.
 */
public class DataStoreRepository implements DataStore {
    /**
     * Source of every request; each override returns exactly what this service returns, at most
     * with a scheduler added.
     */
    private final ApiService mApiService;
    //本地存储数据层
    private final LocalCache mLocalCache;

    /**
     * Stores both dependencies as given, with no null check, so a null ApiService fails with a
     * NullPointerException only on the first request.
     */
    public DataStoreRepository(ApiService apiService, LocalCache localDataSource) {
        mApiService = apiService;
        mLocalCache = localDataSource;
    }

    @Override
    public Call<ResponseBody> requestUserInturn(Map<String, String> map) {
        // Nothing is sent here. The request runs when the caller calls execute(), which blocks the
        // current thread, or enqueue(), which runs on OkHttp's own threads.
        return mApiService.requestUserInturn(map);
    }

    @Override
    public Call<ResponseBody> requestLogin(Map<String, String> map) {
        return mApiService.requestLogin(map);
    }

    @Override
    public Call<ResponseBody> requestToken() {
        return mApiService.requestToken();
    }

    @Override
    public Call<ResponseBody> requestGetgooglekey1(Map<String, String> map) {
        return mApiService.requestGetgooglekey1(map);
    }

    @Override
    public Observable<BaseBean> requestResetLoginPws(Map<String, String> map) {
        // subscribeOn(Schedulers.io()) moves the subscription, and with it the work of the
        // ApiService Observable, onto RxJava's IO scheduler. Results also arrive on that thread,
        // so UI code must add observeOn for the main thread. In RxJava 1 the subscribeOn closest
        // to the source wins, so a caller's own subscribeOn will not move this work elsewhere.
        return mApiService.requestResetLoginPws(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseBean> requestSetSelected(Map<String, String> map) {
        return mApiService.requestSetSelected(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Call<ResponseBody> requestLogingoogle(Map<String, String> map) {
        // Raw Call, like requestLogin; threading is left to the caller.
        return mApiService.requestLogingoogle(map);
    }

    @Override
    public Observable<MarketOrdersBean> requestMarketOrders(Map<String, String> map) {
        return mApiService.requestMarketOrders(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PhoneLocationBean> requestPhoneLocation() {
        return mApiService.requestPhoneLocation().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseBean> requestreSetpwdone(Map<String, String> map) {
        // Forwards to requestreSetpwdone, not requestResetpwdone; the difference in letter case
        // selects a different ApiService method.
        return mApiService.requestreSetpwdone(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseBean> requestResetpwdone(Map<String, String> map) {
        return mApiService.requestResetpwdone(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseBean> requestSettradepwdtwo(Map<String, String> map) {
        return mApiService.requestSettradepwdtwo(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseBean> resetPassword(Map<String, String> map) {
        return mApiService.resetPassword(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<IndexBean> requestRules(Map<String, String> map) {
        return mApiService.requestRules(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<MyTrustBean> requestMyTrust(Map<String, String> map) {
        return mApiService.requestMyTrust(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<MarketTrustBean> requestMarketTrust(Map<String, String> map) {
        return mApiService.requestMarketTrust(map).subscribeOn(Schedulers.io());
    }


    @Override
    public Observable<SearchResultBean> requestSearchLocation(Map<String, String> map) {
        return mApiService.requestSearchLocation(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<RpkeyBean> requestRpkey() {
        return mApiService.requestRpkey().subscribeOn(Schedulers.io());
    }

    @Override
    public Call<ResponseBody> requestSetTrust(Map<String, String> map) {
        // Because a Call is single-use, a second execute() or enqueue() on the same object throws;
        // a retry needs clone().
        return mApiService.requestSetTrust(map);
    }

    @Override
    public Call<ResponseBody> requestTrustcancel(Map<String, String> map) {
        return mApiService.requestTrustcancel(map);
    }

    @Override
    public Observable<ImmediateTransactionBean> requestImmediateTransaction(Map<String, String> map) {
        return mApiService.requestImmediateTransaction(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Call<ResponseBody> requestCoinOutRecord(Map<String, String> map) {
        return mApiService.requestCoinOutRecord(map);
    }

    @Override
    public Observable<AllQuoteBean> requestAllQuote() {
        return mApiService.requestAllQuote().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<TradePairBean> requestTradePair() {
        return mApiService.requestTradePair().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<CoinOutBean> requestCoinOut(Map<String, String> map) {
        return mApiService.requestCoinOut(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<CancelOutBean> requestCancelOutBean(Map<String, String> map) {
        return mApiService.requestCancelOutBean(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BindAccountBean> requestBindAccountEmail(Map<String, String> map) {
        // The interface name and the service name differ here: requestBindAccountEmail goes to
        // ApiService.requestBindingemail, while requestBindEmail further down goes to
        // ApiService.requestBindEmail.
        return mApiService.requestBindingemail(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<UserInfoBean> requestUserInfo(Map<String, String> map) {
        return mApiService.requestUserInfo(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseBean> requestBindinggoogle(Map<String, String> map) {
        return mApiService.requestBindinggoogle(map).subscribeOn(Schedulers.io());
    }


    @Override
    public Observable<BaseBean> requesLogout() {
        return mApiService.requesLogout().subscribeOn(Schedulers.io());
    }

    @Override
    public Call<ResponseBody> requestUserBalance(Map<String, String> map) {
        return mApiService.requestUserBalance(map);
    }

    @Override
    public Observable<NicknameBean> requestNickName() {
        return mApiService.requestNickName().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<AccountSafetyBean> requesAccountSafety() {
        return mApiService.requesAccountSafety().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseBean> requestEntityName(Map<String, String> map) {
        return mApiService.requestEntityName(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Call<ResponseBody> requestRecharge(Map<String, String> map) {
        return mApiService.requestRecharge(map);
    }

    @Override
    public Observable<LangueSetupBean> requestLangue() {
        return mApiService.requestLangue().subscribeOn(Schedulers.io());
    }


    @Override
    public Observable<OutoverBean> requestOutover(Map<String, String> map) {
        return mApiService.requestOutover(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<TotalAssetsBean> requestTotalAssets() {
        return mApiService.requestTotalAssets().subscribeOn(Schedulers.io());
    }


    @Override
    public Observable<AuditStatusBean> requesAuditStatus() {
        return mApiService.requesAuditStatus().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PwdtradeAuthBean> requestPwdtradeAuth(Map<String, String> map) {
        return mApiService.requestPwdtradeAuth(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SendMailBean> requestEmailData(Map<String, String> map) {
        // Another renamed forward: requestEmailData calls ApiService.requestSendEmail, and its
        // Call twin requestEmailDataF below calls requestSendEmailF.
        return mApiService.requestSendEmail(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Call<ResponseBody> requestEmailDataF(Map<String, String> map) {
        return mApiService.requestSendEmailF(map);
    }

    @Override
    public Observable<FeedbackBean> requestfeedback(Map<String, String> map) {
        return mApiService.requestfeedback(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SelectedBean> requestSelected() {
        return mApiService.requestSelected().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SendGmsgBean> requestSendregmes(Map<String, String> map) {
        return mApiService.requestSendregmes(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Call<ResponseBody> requestSendregmesF(Map<String, String> map) {
        return mApiService.requestSendregmesF(map);
    }

    @Override
    public Call<ResponseBody> requestRegisteroneData(Map<String, String> map) {
        // requestRegisteroneData maps to ApiService.requestRegisterone and stays a raw Call, while
        // requestRegistertwoData below maps to requestRegistertwo and gets the IO scheduler.
        return mApiService.requestRegisterone(map);
    }

    @Override
    public Observable<RegistertwoBean> requestRegistertwoData(Map<String, String> map) {
        return mApiService.requestRegistertwo(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<GetGoogleKeyBean> requestGetgooglekey(Map<String, String> map) {
        return mApiService.requestGetgooglekey(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseBean> requestUpPhoto(Map<String, String> map) {
        // The photo uploads send a String-to-String map like every other request here, so any
        // image content must already be encoded into map values by the caller.
        return mApiService.requestUpPhoto(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseBean> requestUpPhotoEntity(Map<String, String> map) {
        return mApiService.requestUpPhotoEntity(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseBean> requestUpPhotoEntityTwo(Map<String, String> map) {
        return mApiService.requestUpPhotoEntityTwo(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FindPassWordBean> requestFindPassword(Map<String, String> map) {
        return mApiService.requestFindPassword(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseBean> requestUpNickName(Map<String, String> map) {
        return mApiService.requestUpNickName(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseBean> requestUnBindgoogle(Map<String, String> map) {
        return mApiService.requestUnBindgoogle(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BindBaseBean> requestBindEmail(Map<String, String> params) {
        return mApiService.requestBindEmail(params).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BindAccountBean> requestBindAccountPhont(Map<String, String> params) {
        // requestBindAccountPhont is forwarded to ApiService.requestBindingphone, while the
        // separately declared requestBindPhone below goes to ApiService.requestBindPhone.
        return mApiService.requestBindingphone(params).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<AccountuserBean> requestAccountuser() {
        return mApiService.requestAccountuser().subscribeOn(Schedulers.io());
    }
    @Override
    public Observable<BindBaseBean> requestBindPhone(Map<String, String> params) {
        return mApiService.requestBindPhone(params).subscribeOn(Schedulers.io());
    }
    @Override
    public Observable<ServiceTimeBean> requestGetTime() {
        return mApiService.requestGetTime().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ValuationBean> requestValuatione() {
        // Wrapped like the other Observables; a Retrofit Observable sends nothing until something
        // subscribes to it.
        return mApiService.requestValuatione().subscribeOn(Schedulers.io());
    }


    /**
     * Action1 that accepts any value and writes it to the local cache only when it is a
     * MainResultBean; every other type, and null, is ignored without logging. Its Object parameter
     * lets it be passed to doOnNext on an Observable of any bean type.
     */
    private final Action1<Object> saveDataToCache = new Action1<Object>() {
        @Override
        public void call(Object o) {
            //Main的数据通过共用{@link MainResultBean}来判断,保存至本地缓存
            if (null != o && o instanceof MainResultBean) {
                // Debug log tagged with this class's name, written only when a value is about to
                // be cached.
                Logger.d("DataStoreRepository","o instanceof MainResultBean");
                MainResultBean mainResult = (MainResultBean) o;
                // Every MainResultBean goes under the one literal key MainLocalCacheKey, so a
                // reader must use the same string, and a newer result is written under the same
                // key as the previous one.
                mLocalCache.refresh("MainLocalCacheKey", mainResult);
            }
        }
    };
}
