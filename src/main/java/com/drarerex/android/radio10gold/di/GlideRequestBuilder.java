package com.drarerex.android.radio10gold.di;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.l$e;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Request builder subclass that narrows fluent results to this type. The casts are valid only
 * while the parent methods return this or a same-class copy.
 */
public final class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.k {
    @Override
    public final com.bumptech.glide.request.a A(com.bumptech.glide.load.resource.bitmap.f transformation) {
        return (GlideRequestBuilder) z(transformation, true);
    }

    @Override
    public final com.bumptech.glide.request.a D() {
        return (GlideRequestBuilder) super.D();
    }

    @Override
    public final com.bumptech.glide.k E(com.bumptech.glide.request.f requestListener) {
        return (GlideRequestBuilder) super.E(requestListener);
    }

    @Override
    public final com.bumptech.glide.k F_2(com.bumptech.glide.request.a requestOptions) {
        return (GlideRequestBuilder) super.F_2(requestOptions);
    }

    @Override
    public final com.bumptech.glide.k H_2() {
        return (GlideRequestBuilder) super.H_2();
    }

    @Override
    public final com.bumptech.glide.k L(com.bumptech.glide.request.f requestListener) {
        return (GlideRequestBuilder) super.L(requestListener);
    }

    @Override
    public final com.bumptech.glide.k M(com.bumptech.glide.gifdecoder.a model) {
        // Both model overloads route through O, so a bitmap decoder model and a URL string go down
        // the same loading path.
        return (GlideRequestBuilder) O(model);
    }

    @Override
    public final com.bumptech.glide.k N(String url) {
        return (GlideRequestBuilder) O(url);
    }

    public final GlideRequestBuilder applyOptions(com.bumptech.glide.request.g options) {
        return (GlideRequestBuilder) super.F_2(options);
    }

    /**
     * Typed wrapper around g for transition options, distinct from the disk cache strategy
     * overload of g.
     */
    public final GlideRequestBuilder transitionOptions(l$e options) {
        return (GlideRequestBuilder) super.g(options);
    }

    public final GlideRequestBuilder<TranscodeType> placeholderDrawable(Drawable placeholder) {
        return (GlideRequestBuilder) super.j(placeholder);
    }

    // Same as k(), but typed as this builder.
    public final GlideRequestBuilder<TranscodeType> typedK() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public final com.bumptech.glide.request.a a(com.bumptech.glide.request.a other) {
        // Options merge goes through F_2 here, not a, so it follows the builder's apply path.
        return (GlideRequestBuilder) super.F_2(other);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // clone and d_4 both map to H_2, giving one copy path.
        return (GlideRequestBuilder) super.H_2();
    }

    @Override
    public final com.bumptech.glide.request.a d_4() {
        return (GlideRequestBuilder) super.H_2();
    }

    @Override
    public final com.bumptech.glide.request.a f(Class cls) {
        return (GlideRequestBuilder) super.f(cls);
    }

    @Override
    public final com.bumptech.glide.request.a g(com.bumptech.glide.load.engine.l diskCacheStrategy) {
        return (GlideRequestBuilder) super.g(diskCacheStrategy);
    }

    @Override
    public final com.bumptech.glide.request.a h(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder) super.h(downsampleStrategy);
    }

    @Override
    public final com.bumptech.glide.request.a j(Drawable drawable) {
        return (GlideRequestBuilder) super.j(drawable);
    }

    @Override
    public final com.bumptech.glide.request.a k() {
        return (GlideRequestBuilder) super.k();
    }

    /**
     * Sets the flag on this builder and returns it without calling the parent.
     */
    @Override
    public final com.bumptech.glide.request.a n() {
        w = true;
        return this;
    }

    @Override
    public final com.bumptech.glide.request.a o() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    public final com.bumptech.glide.request.a p() {
        return (GlideRequestBuilder) super.p();
    }

    @Override
    public final com.bumptech.glide.request.a q() {
        return (GlideRequestBuilder) super.q();
    }

    @Override
    public final com.bumptech.glide.request.a s(int width, int height) {
        return (GlideRequestBuilder) super.s(width, height);
    }

    @Override
    public final com.bumptech.glide.request.a t(Priority priority) {
        return (GlideRequestBuilder) super.t(priority);
    }

    @Override
    public final com.bumptech.glide.request.a w(com.bumptech.glide.load.d option, Object value) {
        return (GlideRequestBuilder) super.w(option, value);
    }

    @Override
    public final com.bumptech.glide.request.a x(com.bumptech.glide.signature.b signature) {
        return (GlideRequestBuilder) super.x(signature);
    }

    @Override
    public final com.bumptech.glide.request.a y() {
        return (GlideRequestBuilder) super.y();
    }

    // Not meant to be used; always fails.
    public GlideRequestBuilder() {
        // Throws unconditionally. Only the four-argument constructor produces a usable builder.
        super(null, null, null, null);
        throw null;
    }

    public GlideRequestBuilder(com.bumptech.glide.c glide, com.bumptech.glide.l requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
