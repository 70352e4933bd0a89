package com.drarerex.android.radio10gold

import android.graphics.drawable.Drawable
import android.view.MenuItem

/**
 * Glide target that puts the loaded drawable on the menu item as its icon.
 */
class MenuIconTarget(val menuItem: MenuItem) : com.bumptech.glide.request.target.c<Drawable>() {
    override fun d(resource: Drawable?) { menuItem.icon = resource }
    /**
     * Nothing happens here, so the current icon stays in place.
     */
    override fun i(placeholder: Drawable?) {}
}
