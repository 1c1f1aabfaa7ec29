/*
 * Loads an image into a single ImageView from a NewsResponseBean.ImgItemBean. setNewsItem and
 * invalidateAll set bits in dirtyFlags and request a rebind. executeBindings snapshots and clears
 * those bits, reads the item's getTitle value, and hands it to ViewBindingAdapters.loadImage with
 * a loading placeholder. The item is not observed, so in-place changes to it need another
 * setNewsItem call.
 */
package com.renladex.dobi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.renladex.data.bean.NewsResponseBean;
import com.renladex.dobi.R;
import com.renladex.dobi.base.mvvm.ViewBindingAdapters;

public class NewsImageBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full refresh. The constructor's invalidateAll turns
     * the initial -1 into 0x2.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final ImageView imageView;
    @Nullable
    private NewsResponseBean.ImgItemBean newsItem;

    public NewsImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // The layout has one tagged view, and it is the ImageView itself at index 0.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[0];
        this.imageView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void setNewsItem(@Nullable NewsResponseBean.ImgItemBean newsItem) {
        this.newsItem = newsItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 33 is recognised. Any other id returns false and leaves the current item alone.
        if (33 == variableId) {
            setNewsItem((NewsResponseBean.ImgItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the setters' lock, so a setNewsItem arriving
            // during this pass still triggers a later rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String newsItemTitle = null;
        NewsResponseBean.ImgItemBean newsItem = this.newsItem;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves the string null, and that null is still passed to loadImage
                // below.
                if (newsItem != null) {
                    // read newsItem.title
                    newsItemTitle = newsItem.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The string read from getTitle is the value passed as the source to load, together
            // with R.mipmap.img_placeholder_loading and false.
            ViewBindingAdapters.loadImage(this.imageView, newsItemTitle, R.mipmap.img_placeholder_loading, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Setting 0x2 outright may drop a pending 0x1, which loses nothing since both bits
            // fall under mask 0x3.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
