package com.renladex.dobi.image;

import android.widget.ImageView;

import com.bumptech.glide.c_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageBuilder{

    private c_2 glideRequest;

    public ImageBuilder(c_2 glideRequest) {
        this.glideRequest = glideRequest;
    }

    public void into(ImageView imageView) {
        glideRequest.into(imageView);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Priority {
    }
}
