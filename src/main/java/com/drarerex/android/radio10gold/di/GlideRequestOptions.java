/*
 * Narrows the return types of Glide's RequestOptions methods to GlideRequestOptions, so chained
 * option calls keep the subclass type. Each override delegates to the superclass and casts the
 * result back. GlideRequestManager.setRequestOptions wraps any plain RequestOptions into this type
 * through applyOptions, so the manager's options are kept as this type.
 */
package com.drarerex.android.radio10gold.di;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Every method here is final and only narrows its type; none adds option state of its own.
 */
public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions {
    @Override
    public final GlideRequestOptions transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    public final GlideRequestOptions applyOptions(com.bumptech.glide.request.RequestOptions options) {
        // GlideRequestManager calls this on a new GlideRequestOptions to merge in plain options.
        // The result keeps this subclass.
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public final GlideRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> other) {
        // This is the general merge overload. It accepts any BaseRequestOptions and returns this
        // type.
        return (GlideRequestOptions) super.apply(other);
    }

    @Override
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public final GlideRequestOptions clone() {
        // Copies keep the subclass type.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public final GlideRequestOptions decode(Class<?> cls) {
        return (GlideRequestOptions) super.decode(cls);
    }

    @Override
    public final GlideRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public final GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public final GlideRequestOptions error(Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @Override
    public final GlideRequestOptions lock() {
        // lock is typed like the rest, so a locked instance can still be passed where
        // GlideRequestOptions is expected.
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public final GlideRequestOptions override(int width, int height) {
        // The requested size goes to the superclass as given.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public final GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public final <Y> GlideRequestOptions set(com.bumptech.glide.load.Option<Y> option, Y value) {
        // The type parameter Y keeps the option and its value in agreement at compile time.
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public final GlideRequestOptions signature(com.bumptech.glide.load.Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }
}
