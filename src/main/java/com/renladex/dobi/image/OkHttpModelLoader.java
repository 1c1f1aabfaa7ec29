/*
 * Connects Glide's loading step to OkHttp. The Factory holds one client and passes it to every
 * loader it builds. Each loader then creates a fresh OkHttpStreamFetcher for each GlideUrl, so all
 * fetches from one factory share that client.
 */
package com.renladex.dobi.image;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpModelLoader implements ModelLoader<GlideUrl, InputStream> {
    private final OkHttpClient client;

    public OkHttpModelLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        return new OkHttpStreamFetcher(client, model);
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * The volatile field, together with the check-lock-check in getDefaultClient, creates the
         * default client once, even when several threads build factories at the same time.
         */
        private static volatile OkHttpClient defaultClient;
        private OkHttpClient client;

        /**
         * Uses the lazily created shared default client. OkHttpGlideModule instead calls the other
         * constructor with its own client.
         */
        public Factory() {
            this(getDefaultClient());
        }

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        private static OkHttpClient getDefaultClient() {
            if (defaultClient == null) {
                synchronized (Factory.class) {
                    if (defaultClient == null) {
                        defaultClient = new OkHttpClient();
                    }
                }
            }
            return defaultClient;
        }

        /**
         * Returns a new loader on every call, but every loader shares the same client reference.
         */
        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new OkHttpModelLoader(client);
        }

        @Override
        public void teardown() {
            // do nothing.
        }
    }
}
