// Stand-in for ImagePicker (com.lzy.widget:imagepicker, not served): holds the image loader and the
// current selection, with the members the app calls.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

import java.util.ArrayList;

public class ImagePicker {

    private ImageLoader imageLoader;
    private final ArrayList<String> selectedImages = new ArrayList<>();

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }
}
