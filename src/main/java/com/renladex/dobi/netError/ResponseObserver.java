/*
 * Subscribes to results of type BaseCall and routes them by their numeric status. Status 1 goes to
 * onSuccess and status 0 goes to onFailed. Statuses 461, 462, 403 and 400 trigger app-wide actions
 * instead: logging the user out, clearing the stored token, showing a message, sending a broadcast
 * or posting an RxBus event. Stream errors are converted through ExceptionHandle and passed to
 * onFailure.
 */
package com.renladex.dobi.netError;

import android.content.Intent;

import com.renladex.data.bean.BaseCall;
import com.renladex.data.bean.RxBusBaseMessage;
import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.utils.SPHelper;
import com.renladex.dobi.app.App;
import com.renladex.dobi.utils.RxBus;

import rx.Subscriber;

public abstract class ResponseObserver<T extends BaseCall> extends Subscriber {

    public abstract void onSuccess(T bean);

    public abstract void onFailed(T bean);

    public abstract void onFailure(ExceptionHandle.ResponeThrowable throwable);

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Non-Exception throwables skip the type mapping and get code DEFAULT with a null message
     * field.
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof Exception) {
            onFailure(ExceptionHandle.convertThrowable(e));
        } else {
            onFailure(new ExceptionHandle.ResponeThrowable(e, ExceptionHandle.Error.DEFAULT));
        }
    }

    @Override
    public void onNext(Object objCall) {
       handleCall((T) objCall);
    }

    /**
     * Any status not listed here calls none of the subclass callbacks. The 461 path clears the
     * stored user and token, shows the server's msg, then broadcasts FORCE_OFFLINE, and it does
     * not call onFailed.
     */
    public void handleCall(T call) {

        if (call.getStatus() == 1) {
            onSuccess(call);
        }
        else if (call.getStatus() == 461) {
            GreenDaoHelper.INSTANCE.logoutUser();
            SPHelper.getInstance(App.getInstance()).put("token","");
            App.getInstance().getAppComponent().getTools().showMessage(call.getMsg());
            Intent intent = new Intent("com.example.broadcastbestpractice.FORCE_OFFLINE");
            App.getInstance().sendBroadcast(intent);

        }
        else if(call.getStatus() == 462){
            // Posts to bus code 101 a message built from 107 and 107.
            RxBus.getInstance().post(101,new RxBusBaseMessage(107,107));
        }
        else if (call.getStatus() == 0) {
            onFailed(call);
        } else if (call.getStatus() == 403) {
            GreenDaoHelper.INSTANCE.logoutUser();
        } else if (call.getStatus() == 400) {
            //添加token为空的处理
            SPHelper.getInstance(App.getInstance()).put("token","");
            App.getInstance().getAppComponent().getTools().showMessage(call.getMsg());
            RxBus.getInstance().post(109,new RxBusBaseMessage(109, 109));
        }
    }

}
