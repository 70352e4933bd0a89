/*
 * Keeps one looping colour animator per registered view and starts or cancels them all together.
 * build resolves the six colour resource ids through ContextCompat before construction.
 */
package com.drarerex.android.radio10gold.view.podcast.episode

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.drarerex.android.radio10gold.view.ui.loopingColorAnimator

/**
 * The episode page's loading skeleton: the added views' backgrounds fade between the dark (plain
 * views), medium (buttons) or light (special views) pair of colours until cleanAnimation.
 */
class LoadingAnimationUtil private constructor(
    private val light: Pair<Int, Int>,
    private val medium: Pair<Int, Int>,
    private val dark: Pair<Int, Int>
) {
    /**
     * Animators build up across addViews calls, and startAnimations starts only those added so
     * far.
     */
    private val animators = mutableListOf<ObjectAnimator>()

    fun addView(view: View) = addViews(arrayOf(view))

    fun addViews(views: Array<View>, isButton: Boolean = false, isSpecial: Boolean = false) {
        // isSpecial wins over isButton, so setting both picks the light pair.
        val colors = if (isSpecial) light else if (isButton) medium else dark
        views.forEach { animators.add(loopingColorAnimator(it, colors.first, colors.second)) }
    }

    fun startAnimations() = animators.forEach { it.start() }

    fun cleanAnimation() {
        animators.forEach { it.cancel() }
        // After clearing, a later startAnimations does nothing until views are added again.
        animators.clear()
    }

    companion object {
        /**
         * Each from/to pair of resource ids becomes a pair of resolved colour ints.
         */
        fun build(context: Context, lightFrom: Int, lightTo: Int, mediumFrom: Int, mediumTo: Int,
                  darkFrom: Int, darkTo: Int): LoadingAnimationUtil {
            fun color(id: Int) = ContextCompat.getColor(context, id)
            return LoadingAnimationUtil(Pair(color(lightFrom), color(lightTo)),
                Pair(color(mediumFrom), color(mediumTo)), Pair(color(darkFrom), color(darkTo)))
        }
    }
}
