package com.drarerex.android.radio10gold.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Request manager that hands out the typed builder and typed options. Casts on the super results
 * hold only because a(Class) below always builds GlideRequestBuilder.
 */
public final class GlideRequestManager extends com.bumptech.glide.l {
    @Override
    public final com.bumptech.glide.k a(Class cls) {
        // Every builder this manager creates comes from here. It passes the manager's fields d and
        // e together with this manager.
        return new GlideRequestBuilder<>(d, this, cls, e);
    }

    @Override
    public final com.bumptech.glide.k c() {
        return (GlideRequestBuilder) super.c();
    }

    @Override
    public final com.bumptech.glide.k k() {
        // Routed through this class's a(Class), so the result is guaranteed to be the typed
        // builder.
        return (GlideRequestBuilder) a(Drawable.class);
    }

    @Override
    public final com.bumptech.glide.k m(String string) {
        return (GlideRequestBuilder) super.m(string);
    }

    @Override
    public final void p(com.bumptech.glide.request.g requestOptions) {
        // Options that are not already the typed subclass are copied into a new
        // GlideRequestOptions first. Stored options are therefore always the subclass, and later
        // casts on their chained calls hold.
        if (requestOptions instanceof GlideRequestOptions) {
            super.p(requestOptions);
        } else {
            super.p(new GlideRequestOptions().applyOptions(requestOptions));
        }
    }

    public final GlideRequestBuilder<Bitmap> asBitmapTyped() {
        return (GlideRequestBuilder) super.c();
    }

    public final GlideRequestBuilder<Drawable> loadUrl(String model) {
        return (GlideRequestBuilder) super.m(model);
    }

    public GlideRequestManager(com.bumptech.glide.c glide, com.bumptech.glide.manager.g lifecycle, com.bumptech.glide.manager.m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
