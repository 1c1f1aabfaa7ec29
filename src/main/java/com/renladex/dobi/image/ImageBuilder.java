/*
 * Holds a fully configured Glide request and exposes only into, which starts loading that request
 * into the given ImageView.
 */
package com.renladex.dobi.image;

import android.widget.ImageView;

import com.bumptech.glide.GenericRequestBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageBuilder{

    private GenericRequestBuilder glideRequest;

    public ImageBuilder(GenericRequestBuilder glideRequest) {
        this.glideRequest = glideRequest;
    }

    public void into(ImageView imageView) {
        glideRequest.into(imageView);
    }

    /**
     * Retained only in source, so this memberless annotation leaves nothing in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Priority {
    }
}
