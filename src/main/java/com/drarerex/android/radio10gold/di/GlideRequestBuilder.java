/*
 * Narrows the return type of Glide's fluent request builder methods to GlideRequestBuilder, so
 * chained calls keep the typed builder. Each override calls the superclass method and casts its
 * result. The casts rely on the superclass returning this builder, or, for clone, a copy of the
 * same class. GlideRequestManager creates these builders through its as(Class).
 */
package com.drarerex.android.radio10gold.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * TranscodeType is the resource type the request finally delivers, such as Bitmap or Drawable in
 * GlideRequestManager.
 */
public final class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> {
    @Override
    public final GlideRequestBuilder<TranscodeType> transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        // This takes a Bitmap transformation and returns the typed builder so further options can
        // be chained.
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> circleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // addListener adds to the listeners already set, while listener on the next override
        // replaces them.
        return (GlideRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(Object model) {
        // Both model overloads go down the same loading path.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(String url) {
        // This is the String model overload, typed the same way as load(Object).
        return (GlideRequestBuilder<TranscodeType>) super.load(url);
    }

    public final GlideRequestBuilder<TranscodeType> applyOptions(com.bumptech.glide.request.RequestOptions options) {
        // This is a named entry point for plain RequestOptions. It reaches the same superclass
        // apply as apply(BaseRequestOptions).
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    /**
     * Typed wrapper around transition for transition options.
     */
    public final GlideRequestBuilder<TranscodeType> transitionOptions(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> options) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(options);
    }

    public final GlideRequestBuilder<TranscodeType> placeholderDrawable(Drawable placeholder) {
        // This is a renamed, typed route to placeholder(Drawable).
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(placeholder);
    }

    // Same as fitCenter(), but typed as this builder.
    public final GlideRequestBuilder<TranscodeType> typedK() {
        return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> other) {
        // Options merge follows the builder's apply path.
        return (GlideRequestBuilder<TranscodeType>) super.apply(other);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> clone() {
        // One copy path.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> decode(Class<?> cls) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(cls);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> error(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.error(drawable);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> fitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> lock() {
        // lock goes through the same cast so callers can keep chaining on the typed builder.
        return (GlideRequestBuilder<TranscodeType>) super.lock();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> override(int width, int height) {
        // Width and height go to the superclass unchanged.
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public final <Y> GlideRequestBuilder<TranscodeType> set(com.bumptech.glide.load.Option<Y> option, Y value) {
        // The type parameter Y ties the option to its value, so a mismatched value is rejected at
        // compile time.
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key signature) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> dontTransform() {
        return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
    }

    // Not meant to be used; always fails.
    public GlideRequestBuilder() {
        super(null, null, null, null);
        throw null;
    }

    public GlideRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        // This is the only constructor that builds a working builder. GlideRequestManager.as
        // passes its glide, itself and its context here.
        super(glide, requestManager, transcodeClass, context);
    }
}
