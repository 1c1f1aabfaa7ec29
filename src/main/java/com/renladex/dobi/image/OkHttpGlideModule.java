/*
 * Plugs OkHttp into Glide by registering a loader factory for GlideUrl to InputStream. The
 * OkHttpClient behind it gets its SSL socket factory, trust manager and hostname verifier from
 * HttpsHelper. applyOptions leaves Glide's defaults unchanged.
 */
package com.renladex.dobi.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // newBuilder starts from a default client's settings, so only these three settings differ
        // from an ordinary OkHttpClient.
        OkHttpClient client = (new OkHttpClient()).newBuilder().sslSocketFactory(HttpsHelper.sslSocketFactory(), HttpsHelper.trustManager()).hostnameVerifier(HttpsHelper.hostnameVerifier()).build();
        glide.register(GlideUrl.class, InputStream.class,
                new OkHttpModelLoader.Factory(client));
    }
}
