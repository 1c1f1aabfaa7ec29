/*
 * Acts as an app-wide event bus. post wraps a code and a payload in an RxBusBaseMessage and pushes
 * it into one shared subject. Subscribers pick messages out either by code and payload type, or by
 * item type.
 */
package com.renladex.dobi.utils;

import com.renladex.data.bean.RxBusBaseMessage;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {

    private static volatile RxBus instance;

    /**
     * SerializedSubject lets post be called from several threads. PublishSubject gives each
     * subscriber only the events posted after it subscribes, with no replay.
     */
    private final Subject<Object, Object> bus;

    private RxBus(){
        bus = new SerializedSubject<>(PublishSubject.create());
    }

    /**
     * 单例RxBus
     * @return RxBus
     */
    public static RxBus getInstance(){
        // Double-checked locking on the volatile field creates a single bus for the process.
        if(instance == null){
            synchronized(RxBus.class){
                if(instance == null){
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 发送事件
     * @param code 事件类型
     * @param obj 事件携带的对象
     */
    public void post(int code, Object obj){
        // This is the only place onNext is called, so every item on the bus is an
        // RxBusBaseMessage.
        bus.onNext(new RxBusBaseMessage(code, obj));
    }

    /**
     * 根据类型 和 code 过滤器订阅事件
     * @param code 事件类型
     * @param clazz 事件对象
     * @param <T> 事件类型的模板
     * @return 订阅的Observable
     */
    public <T> Observable<T> observeEvent(final int code, final Class<T> clazz){
        return bus.ofType(RxBusBaseMessage.class)
                .filter(new Func1<RxBusBaseMessage, Boolean>() {
                    @Override
                    public Boolean call(RxBusBaseMessage bean) {
                        // Both the code and the payload type must match. For example, post(101,
                        // new RxBusBaseMessage(101, 105)) reaches observeEvent(101,
                        // RxBusBaseMessage.class) with the inner message as the value.
                        return bean.getCode() == code && clazz.isInstance(bean.getObject());
                    }
                })
                .map(new Func1<RxBusBaseMessage, Object>() {
                    @Override
                    public Object call(RxBusBaseMessage bean) {
                        return bean.getObject();
                    }
                })
                .cast(clazz);
    }
    /**
     * 根据事件类型，订阅事件
     * @param type 事件类型
     * @param <T> 事件类型的模板
     * @return 订阅的Observable
     */
    public <T> Observable<T> observeType(Class<T> type) {
        // Because post always wraps, this emits only for types that RxBusBaseMessage can be
        // assigned to, such as RxBusBaseMessage itself or Object.
        return bus.ofType(type);
    }
}
