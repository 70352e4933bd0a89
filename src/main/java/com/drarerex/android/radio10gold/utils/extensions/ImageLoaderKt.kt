/*
 * Loads an image URL into an ImageView through the app's Glide request manager and sizes the
 * request to the view. For URLs on the two image CDN hosts, size, fit, quality and format are
 * added as query parameters. Any other URL is instead resized by Glide with an override and
 * fit-center downsampling. A null or empty URL skips loading and shows the placeholder, or clears
 * the image when there is none.
 */
package com.drarerex.android.radio10gold.utils.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.drarerex.android.radio10gold.di.GlideRequestManager
import com.drarerex.android.repositories.models.properties.ImageType

fun ImageView.loadImage(
    imageUrl: String?,
    type: ImageType?,
    toJpeg: Boolean = false,
    quality: Int = 100,
    requestOptions: RequestOptions = RequestOptions(),
    placeholder: Drawable? = null,
    withSize: Boolean = true
) {
    if (!imageUrl.isNullOrEmpty()) {
        // A negative layout dimension (MATCH_PARENT or WRAP_CONTENT) falls back to the measured
        // size, which is 0 before the view has been measured.
        val layoutWidth = if(layoutParams.width < 0) measuredWidth else layoutParams.width
        val layoutHeight = if(layoutParams.height < 0) measuredHeight else layoutParams.height

        var src: String = imageUrl
        var options = requestOptions

        if (imageUrl.contains("images.ctfassets.net") || imageUrl.contains("images.media-cdn.example")) {
            type?.let {
                // Only IMAGE and IMAGESQUAREFULL URLs without a query string get the center/fill
                // defaults; other types with no "?" get no parameters at all, because the next
                // block runs only when a "?" is present.
                if (!src.contains("?") && (it == ImageType.IMAGE || it == ImageType.IMAGESQUAREFULL)) {
                    src += "?f=center&fit=fill"
                }
                if (src.contains("?")) {

                    // Example: an IMAGE URL on 300x200 with quality 80 becomes
                    // "...?f=center&fit=fill&w=300&h=200&q=80", while LOGO and LOGOWHITE get only
                    // "&w=300".
                    src = if (it != ImageType.LOGO && it != ImageType.LOGOWHITE) {
                        if (withSize) {
                            "$src&w=$layoutWidth&h=$layoutHeight"
                        } else {
                            src
                        }.let {
                            if (!it.contains("fit")) "$it&fit=fill" else it
                        }.let {
                            if (!it.contains("q")) {
                                // Quality is added only for 1..99 and only when the URL contains
                                // no "q", so the default 100 adds nothing.
                                if (quality in 1..99) {
                                    "$it&q=$quality"
                                } else it
                            } else it
                        }
                            .let {
                                if (toJpeg) {
                                    "$it&fm=jpg"
                                } else {
                                    it
                                }
                            }

                    } else {
                        "$src&w=${layoutWidth}"
                    }
                }
            }
        }
        else {
            options = requestOptions.override(layoutWidth, layoutHeight).downsample(DownsampleStrategy.FIT_CENTER)
        }

        (Glide.with(context) as GlideRequestManager).loadUrl(src).applyOptions(options).diskCacheStrategy(DiskCacheStrategy.DATA).error(placeholder).into(
            this
        )
    } else {
        placeholder?.let {
            setImageDrawable(it)
        } ?: setImageDrawable(null)
    }
}
