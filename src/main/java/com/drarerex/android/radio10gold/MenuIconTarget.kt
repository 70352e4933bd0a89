/*
 * Glide target that sets each loaded drawable as the given menu item's icon. Clearing the load
 * leaves whatever icon is already shown.
 */
package com.drarerex.android.radio10gold

import android.graphics.drawable.Drawable
import android.view.MenuItem
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class MenuIconTarget(val menuItem: MenuItem) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) { menuItem.icon = resource }
    override fun onLoadCleared(placeholder: Drawable?) {}
}
