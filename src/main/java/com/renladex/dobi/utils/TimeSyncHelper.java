/*
 * Fetches the server time on the io scheduler and hands it as text to the registered TimeCallback
 * on the main thread. The callback fires only on a successful response. The callback must be set
 * before the result arrives.
 */
package com.renladex.dobi.utils;

import com.renladex.data.bean.ServiceTimeBean;
import com.renladex.dobi.app.App;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

public class TimeSyncHelper {


    /**
     * Also assigned by setCallback; it is read only when a successful response is delivered.
     */
    public  TimeCallback callback;

    public void requestServerTime() {
        App.getInstance().getAppComponent()
                .getDataManager()
                .getDataStore()
                .requestGetTime()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ServiceTimeBean>() {
                    @Override
                    public void onSuccess(ServiceTimeBean bean) {
                        // String concatenation turns the data into text, so absent data arrives as
                        // "null".
                        String t = "" + bean.getData();
                        callback.onTimeReceived(String.valueOf(t));
                    }

                    @Override
                    public void onFailed(ServiceTimeBean bean) {

                    }

                    @Override
                    public void onFailure(ExceptionHandle.ResponeThrowable error) {

                    }
                });
    }


    public void setCallback(TimeCallback callback) {
        this.callback = callback;
    }

    public interface TimeCallback{
        void onTimeReceived(String time);
    }
}
