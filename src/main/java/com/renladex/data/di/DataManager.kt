package com.renladex.data.di

import android.app.Application
import com.renladex.data.api.ApiService
import com.renladex.data.repository.DataStore
import com.renladex.data.repository.DataStoreRepository
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Holds the data layer of the app: the Retrofit ApiService for the server at baseUrl, and the
 * DataStore that the presenters call. Made once by AppModule.
 */
class DataManager(val application: Application, baseUrl: String) {

    val apiService: ApiService

    val dataStore: DataStore

    init {
        // One client serves every call. The cookie jar carries the server session, and connect,
        // read and write each give up after 15 seconds.
        val client = OkHttpClient.Builder()
                .cookieJar(SessionCookies())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build()
        // Gson turns replies into beans, and the RxJava adapter lets ApiService methods return
        // Observables.
        apiService = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
        // No LocalCache implementation exists; the repository only touches it from its unused
        // cache hook.
        dataStore = DataStoreRepository(apiService, null)
    }
}

/**
 * The server keeps the signed-in user in its session; its cookie goes back with every request
 * to the same host.
 */
private class SessionCookies : CookieJar {
    /**
     * Keyed first by host, then by cookie name.
     */
    private val cookies = HashMap<String, MutableMap<String, Cookie>>()

    /**
     * Synchronized because OkHttp may call the jar from several request threads at once.
     */
    @Synchronized
    override fun saveFromResponse(url: HttpUrl, list: List<Cookie>) {
        val byName = cookies.getOrPut(url.host()) { HashMap() }
        // A cookie whose name is already held for this host replaces the earlier one.
        list.forEach { byName[it.name()] = it }
    }

    /**
     * Only cookies stored under exactly this host go back; other hosts get none.
     */
    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> = cookies[url.host()]?.values?.toList() ?: emptyList()
}
