/*
 * Supplies thumbnails to the image picker by loading local file paths through Glide.
 */
package com.renladex.dobi.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;
import com.renladex.dobi.R;

import java.io.File;

public class PickerImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // width and height are not used. The launcher icon shows while loading and on error, and
        // DiskCacheStrategy.ALL caches both the source and the resized image.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path))) //加载本地文件路径
                .error(R.mipmap.ic_launcher)
                .placeholder(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
    }

    @Override
    public void clearMemoryCache() {

    }
}
