package com.drarerex.android.radio10gold.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Request manager that hands out the typed builder and typed options. Casts on the super results
 * hold only because as(Class) below always builds GlideRequestBuilder.
 */
public final class GlideRequestManager extends com.bumptech.glide.RequestManager {
    @Override
    public final <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> cls) {
        // Every builder this manager creates comes from here. It passes the manager's glide and
        // context together with this manager.
        return new GlideRequestBuilder<>(glide, this, cls, context);
    }

    @Override
    public final GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public final GlideRequestBuilder<Drawable> asDrawable() {
        // Routed through this class's as(Class), so the result is guaranteed to be the typed
        // builder.
        return as(Drawable.class);
    }

    @Override
    public final GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    protected final void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // Options that are not already the typed subclass are copied into a new
        // GlideRequestOptions first. Stored options are therefore always the subclass, and later
        // casts on their chained calls hold.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().applyOptions(requestOptions));
        }
    }

    public final GlideRequestBuilder<Bitmap> asBitmapTyped() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    public final GlideRequestBuilder<Drawable> loadUrl(String model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    public GlideRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
