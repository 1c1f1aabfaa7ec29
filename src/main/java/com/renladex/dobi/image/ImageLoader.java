/*
 * Provides one static entry point per kind of image source. Each method starts a Glide request for
 * the given context and applies its own mix of ImageTransformation, placeholder and error
 * drawables, cropping and animation. The configured request is returned wrapped in an
 * ImageBuilder, so nothing loads until the caller calls into. Local resource ids are first turned
 * into an android.resource Uri by resourceUri.
 */
package com.renladex.dobi.image;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.renladex.dobi.R;

import java.io.File;

public class ImageLoader {

    // 加载本地资源
    public static ImageBuilder loadResource(Context context, int resource) {
        // The id is converted to a Uri by resourceUri, so the request's model type is Uri. The
        // image cross-fades in and passes through ImageTransformation built from the context
        // alone.
        DrawableRequestBuilder<Uri> glideRequest = Glide.with(context)
                .load(resourceUri(context, resource))
                .crossFade()
                .transform(new ImageTransformation(context));
        return new ImageBuilder(glideRequest);
    }

    // 加载文件
    public static ImageBuilder loadFile(Context context, File file) {
        // Unlike loadResource, this sets no cross-fade. Only the context-only ImageTransformation
        // is applied to the file.
        DrawableRequestBuilder<File> glideRequest = Glide.with(context)
                .load(file)
                .transform(new ImageTransformation(context));
        return new ImageBuilder(glideRequest);
    }

    // 加载文件，并制定显示大小
    public static ImageBuilder loadFileSized(Context context, File file, int width) {
        // Identical to loadFile except that width goes to ImageTransformation's two-argument
        // constructor.
        DrawableRequestBuilder<File> glideRequest = Glide.with(context)
                .load(file)
                .transform(new ImageTransformation(context, width));
        return new ImageBuilder(glideRequest);
    }

    // 加载普通URL
    public static ImageBuilder loadUrl(Context context, String url) {
        // Uses Glide's centerCrop instead of ImageTransformation, so the image fills the view and
        // any overflow is trimmed.
        DrawableRequestBuilder<String> glideRequest = Glide.with(context)
                .load(url)
                .centerCrop()
                .crossFade();
        return new ImageBuilder(glideRequest);
    }

    public static ImageBuilder loadUrlPlaceholder(Context context, String url, @DrawableRes int placeholderId) {
        // The same drawable is shown while loading and when the load fails. Otherwise this matches
        // loadUrl.
        DrawableRequestBuilder<String> glideRequest = Glide.with(context)
                .load(url)
                .placeholder(placeholderId)
                .error(placeholderId)
                .centerCrop()
                .crossFade();
        return new ImageBuilder(glideRequest);
    }

    // 加载圆形URL，并指定占位图片
    public static ImageBuilder loadCircle(Context context, String url, @DrawableRes int placeholderId) {
        // dontAnimate removes Glide's default animation, so the image replaces the placeholder
        // without a fade.
        DrawableRequestBuilder<String> glideRequest = Glide.with(context)
                .load(url)
                .transform(new ImageTransformation(context))
                .placeholder(placeholderId)
                .error(placeholderId)
                .dontAnimate();
        return new ImageBuilder(glideRequest);
    }

    // 加载带有币种图片的URL
    public static ImageBuilder loadUrlWithCoin(Context context, String url) {
        // R.mipmap.icon_coin is used as both placeholder and error image. Here dontAnimate is
        // followed by crossFade, and the later call replaces the animation set by the earlier one.
        DrawableRequestBuilder<String> glideRequest = Glide.with(context)
                .load(url)
                .transform(new ImageTransformation(context))
                .placeholder(R.mipmap.icon_coin)
                .error(R.mipmap.icon_coin)
                .dontAnimate()
                .crossFade();
        return new ImageBuilder(glideRequest);
    }

    // 加载URL，并指定占位图片
    public static ImageBuilder loadUrlSized(Context context, String url, int width) {
        DrawableRequestBuilder<String> glideRequest = Glide.with(context)
                .load(url)
                .placeholder(width)
                .error(width)
                .transform(new ImageTransformation(context))
                .crossFade();
        return new ImageBuilder(glideRequest);
    }

    // 头像
    public static ImageBuilder loadAvatar(Context context, String url) {
        // Follows the same chain as loadUrlWithCoin, but uses the default user image as both
        // placeholder and error drawable.
        DrawableRequestBuilder<String> glideRequest = Glide.with(context)
                .load(url)
                .transform(new ImageTransformation(context))
                .placeholder(R.mipmap.ic_my_user_img_default)
                .error(R.mipmap.ic_my_user_img_default)
                .dontAnimate()
                .crossFade();
        return new ImageBuilder(glideRequest);
    }


    // 加载URL，并按参数变换图片
    public static ImageBuilder loadAvatarSized(Context context, String url, int width) {
        // Passes width to ImageTransformation and sets no placeholder or error drawable.
        DrawableRequestBuilder<String> glideRequest = Glide.with(context)
                .load(url)
                .transform(new ImageTransformation(context, width))
                .crossFade();
        return new ImageBuilder(glideRequest);
    }


    public static Uri resourceUri(Context context, int resource) {
        return Uri.parse(
                "android.resource://" // scheme
                        + context.getPackageName() + "/"
                        + resource);
    }
}
