/*
 * Performs one Glide image download with OkHttp. loadData builds a request from the GlideUrl's
 * string form and headers, runs it synchronously on the calling thread, and returns the body
 * stream wrapped with its declared length. cleanup closes the stream and then the body. getId
 * returns the GlideUrl's cache key as the fetcher's id.
 */
package com.renladex.dobi.image;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher {
    private final OkHttpClient client;
    private final GlideUrl glideUrl;
    /**
     * stream and response are set by loadStream and later read by cleanup, which closes whichever
     * of them is non-null.
     */
    private InputStream stream;
    private ResponseBody response;

    public OkHttpStreamFetcher(OkHttpClient client, GlideUrl glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }


    @Override
    public Object loadData(Priority priority) throws Exception {
        return loadStream(priority);
    }

    @Override
    public void cleanup() {
        try {
            // An IOException from closing the stream is swallowed, so the response body below
            // still gets closed.
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // ignored
        }
        if (response != null) {
            response.close();
        }
    }

    @Override
    public void cancel() {
    }

    public InputStream loadStream(Priority priority) throws Exception {

        Request.Builder builder = new Request.Builder()
                .url(glideUrl.toStringUrl());
        // Copies every header from the GlideUrl onto the request; an empty header map adds none.
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            builder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = builder.build();

        Response okHttpResponse = client.newCall(request).execute();
        // The body is stored before the status check, so when the IOException below is thrown,
        // cleanup can still close it.
        response = okHttpResponse.body();
        if (!okHttpResponse.isSuccessful()) {
            throw new IOException("Request failed with code: " + okHttpResponse.code());
        }

        // OkHttp reports -1 when the length is unknown, and that value is passed to
        // ContentLengthInputStream.obtain unchanged.
        long contentLength = response.contentLength();
        stream = ContentLengthInputStream.obtain(response.byteStream(), contentLength);
        return stream;
    }

    @Override
    public String getId() {
        return glideUrl.getCacheKey();
    }
}
