/*
 * Runs the two data requests for the phone-location screen and forwards their outcomes to the
 * attached view. Each request works the same way: it subscribes on the io scheduler, delivers on
 * the Android main thread, hands each bean to the matching show method, and maps completion and
 * error to the view's paired callbacks.
 */
package com.renladex.dobi.ui.my.phonelocation;

import com.renladex.data.bean.PhoneLocationBean;
import com.renladex.data.bean.SearchResultBean;
import com.renladex.dobi.base.mvp.MVPPresenter;

import java.util.Map;

import rx.Subscriber;

public class PhoneLocationPresenter extends MVPPresenter<PhoneLocationContract.ViewContract> implements PhoneLocationContract.PresenterContract {

    public void searchLocation(Map<String,String>map) {
        // The map is passed unchanged to the data store, so the view must build the encrypted
        // "data" and "ud" entries first. Results reach showSearchResult on the main thread, where
        // view updates are allowed.
        getAppComponent().getDataManager().getDataStore().requestSearchLocation(map).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<SearchResultBean>() {
            @Override
            public void onNext(SearchResultBean searchResultBean) {
                view.showSearchResult(searchResultBean);
            }

            @Override
            public void onCompleted() {
                view.onSearchCompleted();
            }

            @Override
            public void onError(Throwable e) {
                view.onSearchError();
            }
        });
    }

    public void loadPhoneLocation() {
        // Takes no arguments; the bean goes to showPhoneLocation, which builds the letter index
        // and side bar from it.
        getAppComponent().getDataManager().getDataStore().requestPhoneLocation().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<PhoneLocationBean>() {
            @Override
            public void onNext(PhoneLocationBean phoneLocationBean) {
                view.showPhoneLocation(phoneLocationBean);
            }

            @Override
            public void onCompleted() {
                view.onLocationCompleted();
            }

            @Override
            public void onError(Throwable e) {
                view.onLocationError();
            }
        });
    }
}
