/*
 * Marks the app-level Glide module for Glide's annotation processor, adding no custom options.
 */
package com.drarerex.android.radio10gold.di

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class AppXGlideModule : AppGlideModule()
