/*
 * Two checks go through every NetworkInfo from allNetworkInfo. They return true at the first one
 * that is CONNECTED or CONNECTING respectively, and false when there are no networks or none
 * match.
 */
package com.renladex.dobi.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * 网络工具
 */
fun Context.isNetworkConnected(): Boolean {
    val mConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val mNetworkInfo = mConnectivityManager?.allNetworkInfo
    if (mNetworkInfo != null) {
        // The return inside forEach leaves the function at the first match, so the scan stops
        // there.
        mNetworkInfo
                .asSequence()
                .filter { NetworkInfo.State.CONNECTED == it.state }
                .forEach { return true }
    }
    return false
}


/**
 * Same scan, matching only CONNECTING, so a network that is already connected does not count.
 */
fun Context.isNetworkConnecting(): Boolean {
    val mConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val mNetworkInfo = mConnectivityManager?.allNetworkInfo
    if (mNetworkInfo != null) {
        mNetworkInfo
                .asSequence()
                .filter { NetworkInfo.State.CONNECTING == it.state }
                .forEach { return true }
    }
    return false
}
