package com.renladex.dobi.utils;

import com.renladex.data.bean.ServiceTimeBean;
import com.renladex.dobi.app.App;
import com.renladex.dobi.netError.ExceptionHandle;
import com.renladex.dobi.netError.ResponseObserver;

/**
 * Fetches the server time once and hands it to the callback as a string.
 */
public class TimeSyncHelper {


    public  TimeCallback callback;

    public void requestServerTime() {
        App.getInstance().getAppComponent()
                .dataManager()
                .getDataStore()
                .requestGetTime()
                .b(rx.d.a.b())
                .a(rx.android.b.a.a())
                .b(new ResponseObserver<ServiceTimeBean>() {
                    @Override
                    public void onSuccess(ServiceTimeBean bean) {
                        // The callback must be set before a response arrives, or this throws.
                        // Failures and errors are dropped silently, and the callback is never
                        // called.
                        String t = "" + bean.getData();
                        callback.onTimeReceived(String.valueOf(t));
                    }

                    @Override
                    public void onFailure(ServiceTimeBean bean) {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable error) {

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
