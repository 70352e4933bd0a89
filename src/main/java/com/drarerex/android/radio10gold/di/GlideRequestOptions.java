package com.drarerex.android.radio10gold.di;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Options subclass that narrows each chained call's result to this type so call chains keep it.
 * Each override relies on the parent returning this or a clone of the same runtime class;
 * otherwise the cast throws ClassCastException.
 */
public final class GlideRequestOptions extends com.bumptech.glide.request.g {
    @Override
    public final com.bumptech.glide.request.a A(com.bumptech.glide.load.resource.bitmap.f transformation) {
        // Passes true as the second argument to z; that boolean is an input the call's behaviour
        // depends on.
        return (GlideRequestOptions) z(transformation, true);
    }

    @Override
    public final com.bumptech.glide.request.a D() {
        return (GlideRequestOptions) super.D();
    }

    /**
     * Merges another options object into this one, keeping this subclass type.
     */
    public final GlideRequestOptions applyOptions(com.bumptech.glide.request.g options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final com.bumptech.glide.request.a a(com.bumptech.glide.request.a other) {
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public final com.bumptech.glide.request.a c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // clone delegates to d_4, so copies keep the subclass type.
        return (GlideRequestOptions) super.d_4();
    }

    @Override
    public final com.bumptech.glide.request.a d_4() {
        return (GlideRequestOptions) super.d_4();
    }

    @Override
    public final com.bumptech.glide.request.a f(Class cls) {
        return (GlideRequestOptions) super.f(cls);
    }

    @Override
    public final com.bumptech.glide.request.a g(com.bumptech.glide.load.engine.l diskCacheStrategy) {
        return (GlideRequestOptions) super.g(diskCacheStrategy);
    }

    @Override
    public final com.bumptech.glide.request.a h(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.h(downsampleStrategy);
    }

    @Override
    public final com.bumptech.glide.request.a j(Drawable drawable) {
        return (GlideRequestOptions) super.j(drawable);
    }

    /**
     * Sets the flag directly and returns this without delegating to the parent.
     */
    @Override
    public final com.bumptech.glide.request.a n() {
        w = true;
        return this;
    }

    @Override
    public final com.bumptech.glide.request.a o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public final com.bumptech.glide.request.a p() {
        return (GlideRequestOptions) super.p();
    }

    @Override
    public final com.bumptech.glide.request.a q() {
        return (GlideRequestOptions) super.q();
    }

    @Override
    public final com.bumptech.glide.request.a s(int width, int height) {
        return (GlideRequestOptions) super.s(width, height);
    }

    @Override
    public final com.bumptech.glide.request.a t(Priority priority) {
        return (GlideRequestOptions) super.t(priority);
    }

    @Override
    public final com.bumptech.glide.request.a w(com.bumptech.glide.load.d option, Object value) {
        return (GlideRequestOptions) super.w(option, value);
    }

    @Override
    public final com.bumptech.glide.request.a x(com.bumptech.glide.signature.b key) {
        return (GlideRequestOptions) super.x(key);
    }

    @Override
    public final com.bumptech.glide.request.a y() {
        return (GlideRequestOptions) super.y();
    }
}
