/*
 * Declares a string-keyed local cache. Reads go through Reservoir callbacks, RxJava Observables or
 * blocking calls, and writes go through put, refresh, delete and clear, plus an expiry check.
 * Storage and expiry rules are left to implementations.
 */
package com.renladex.data.cache;

import com.anupcowkur.reservoir.ReservoirClearCallback;
import com.anupcowkur.reservoir.ReservoirGetCallback;

import java.lang.reflect.Type;

import rx.Observable;

public interface LocalCache {

	<T> void get(String key, Type type, ReservoirGetCallback<T> callback);

	<T> void get(String key, Class<T> clazz, ReservoirGetCallback<T> callback);

	<T> Observable<T> get(String key, Class<T> clazz);

	<T> Observable<T> get(Class<T> clazz);

	<T> T getSync(Class<T> clazz);

	<T> T getSync(String key, Class<T> clazz);

	//插入或更新
	void put(String key, Object object);

	//更新
	void refresh(String key, Object value);

	void delete(String key);

	void clear();

	void clear(ReservoirClearCallback callback);

	Observable<Boolean> clearSync();

	/**
	 * Reports whether the entry stored under key has expired, by the implementation's own rule.
	 */
	boolean isExpired(String key);
}
