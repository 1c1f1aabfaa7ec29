package com.renladex.dobi.image;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.a_2;
import com.renladex.dobi.R;

import java.io.File;

public class ImageLoader2 {

    // 加载本地资源
    public static ImageBuilder loadResource(Context context, int resource) {
        a_2<Uri> glideRequest = Glide.with(context)
                .a(resourceUri(context, resource))
                .c()
                .transform(new ImageTransformation(context));
        return new ImageBuilder(glideRequest);
    }

    // 加载文件
    public static ImageBuilder loadFile(Context context, File file) {
        a_2<File> glideRequest = Glide.with(context)
                .load(file)
                .transform(new ImageTransformation(context));
        return new ImageBuilder(glideRequest);
    }

    // 加载文件，并制定显示大小
    public static ImageBuilder loadFileSized(Context context, File file, int width) {
        a_2<File> glideRequest = Glide.with(context)
                .load(file)
                .transform(new ImageTransformation(context, width));
        return new ImageBuilder(glideRequest);
    }

    // 加载普通URL
    public static ImageBuilder loadUrl(Context context, String url) {
        a_2<String> glideRequest = Glide.with(context)
                .load(url)
                .a()
                .c();
        return new ImageBuilder(glideRequest);
    }

    public static ImageBuilder loadUrlPlaceholder(Context context, String url, @DrawableRes int placeholderId) {
        a_2<String> glideRequest = Glide.with(context)
                .load(url)
                .a(placeholderId)
                .b(placeholderId)
                .a()
                .c();
        return new ImageBuilder(glideRequest);
    }

    // 加载带有币种图片的URL
    public static ImageBuilder loadUrlWithCoin(Context context, String url) {
        a_2<String> glideRequest = Glide.with(context)
                .load(url)
                .transform(new ImageTransformation(context))
                .a(R.mipmap.icon_coin)
                .b(R.mipmap.icon_coin)
                .d()
                .c();
        return new ImageBuilder(glideRequest);
    }

    // 加载URL，并指定占位图片
    public static ImageBuilder loadUrlSized(Context context, String url, int width) {
        a_2<String> glideRequest = Glide.with(context)
                .load(url)
                .a(width)
                .b(width)
                .transform(new ImageTransformation(context))
                .c();
        return new ImageBuilder(glideRequest);
    }

    // 头像
    public static ImageBuilder loadAvatar(Context context, String url) {
        a_2<String> glideRequest = Glide.with(context)
                .load(url)
                .transform(new ImageTransformation(context))
                .a(R.mipmap.ic_my_user_img_default)
                .b(R.mipmap.ic_my_user_img_default)
                .d()
                .c();
        return new ImageBuilder(glideRequest);
    }


    // 加载URL，并按参数变换图片
    public static ImageBuilder loadAvatarSized(Context context, String url, int width) {
        a_2<String> glideRequest = Glide.with(context)
                .load(url)
                .transform(new ImageTransformation(context, width))
                .c();
        return new ImageBuilder(glideRequest);
    }


    public static Uri resourceUri(Context context, int resource) {
        return Uri.parse(
                "android.resource://" // scheme
                        + context.getPackageName() + "/"
                        + resource);
    }
}
