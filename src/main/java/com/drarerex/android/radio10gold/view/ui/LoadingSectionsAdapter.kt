/*
 * Shows a loading placeholder as one RecyclerView item: a fixed layout of thirteen tiles and three
 * title bars whose backgrounds pulse between two colours. Sizes and colours are worked out once in
 * init from the screen width and resources. onCreateViewHolder binds the views, and
 * onBindViewHolder sizes them and starts one looping animator per view. The animators sit in a
 * list shared across binds, and they are stopped and dropped only when the adapter is detached
 * from its RecyclerView.
 */
package com.drarerex.android.radio10gold.view.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.drarerex.android.radio10gold.databinding.EntriesModel
import com.drarerex.android.radio10gold.databinding.TileLoadingBinding
import com.drarerex.android.radio10gold.R

class LoadingSectionsAdapter(
    context: Context,
    fragment: FragmentActivity
) : RecyclerView.Adapter<LoadingSectionsAdapter.LoadingViewHolder>() {
    /**
     * The whole placeholder layout is a single item, so getItemCount always reports 1.
     */
    private val itemCount = 1

    private val tileSize: Int
    private val titleWidth: Int

    private val mediumFromColor: Int
    private val mediumToColor: Int
    private val lightFromColor: Int
    private val lightToColor: Int

    /**
     * Holds every animator started by onBindViewHolder so that onDetachedFromRecyclerView can
     * cancel them.
     */
    private val animators = ArrayList<ObjectAnimator>()

    private var viewBinding: EntriesModel? = null

    init {
        val res = fragment.resources
        // Screen width less the large_60 dimension is shared by three tiles: with a 1080 px screen
        // and that dimension at 180 px, each tile is (1080 - 180) / 3 = 300 px, truncated by
        // toInt.
        val tileSizeAndPadding = (res.displayMetrics.widthPixels
                - res.getDimension(R.dimen.large_60))
        tileSize = (tileSizeAndPadding / 3).toInt()

        val tilePadding = context.resources.getDimension(R.dimen.medium_10)
        // A title bar spans two tiles plus one gap, shortened to 75%: with 300 px tiles and a 30
        // px gap, (30 + 600) * 0.75 = 472.5, truncated to 472 px.
        titleWidth = ((tilePadding + tileSize * 2) * 0.75).toInt()

        mediumFromColor = ContextCompat.getColor(context, R.color.loading_animation_mediumFromColor)
        mediumToColor = ContextCompat.getColor(context, R.color.loading_animation_mediumToColor)
        lightFromColor = ContextCompat.getColor(context, R.color.loading_animation_lightFromColor)
        lightToColor = ContextCompat.getColor(
            context,
            R.color.loading_animation_mediumFromColor
        )
    }

    override fun getItemCount() = itemCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadingViewHolder {
        // Inflated without attaching, because the RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.loading_sections_layout, parent, false)

        // Fails like a generated view binding when a required child view is missing.
        fun findRequiredView(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )

        // Arguments are positional, so their order must follow EntriesModel's constructor rather
        // than tile numbering; the cast throws if the layout root is not a ConstraintLayout.
        val uiBinding = EntriesModel(
            view as ConstraintLayout,
            TileLoadingBinding.bind(findRequiredView(R.id.tileView1)),
            TileLoadingBinding.bind(findRequiredView(R.id.tileView10)),
            TileLoadingBinding.bind(findRequiredView(R.id.tileView11)),
            TileLoadingBinding.bind(findRequiredView(R.id.tileView12)),
            TileLoadingBinding.bind(findRequiredView(R.id.tileView13)),
            TileLoadingBinding.bind(findRequiredView(R.id.tileView2)),
            TileLoadingBinding.bind(findRequiredView(R.id.tileView3)),
            TileLoadingBinding.bind(findRequiredView(R.id.tileView4)),
            TileLoadingBinding.bind(findRequiredView(R.id.tileView5)),
            TileLoadingBinding.bind(findRequiredView(R.id.tileView6)),
            TileLoadingBinding.bind(findRequiredView(R.id.tileView7)),
            TileLoadingBinding.bind(findRequiredView(R.id.tileView8)),
            TileLoadingBinding.bind(findRequiredView(R.id.tileView9)),
            findRequiredView(R.id.titleView1),
            findRequiredView(R.id.titleView2),
            findRequiredView(R.id.titleView3)
        )
        viewBinding = uiBinding
        return LoadingViewHolder(uiBinding)
    }

    override fun onBindViewHolder(holder: LoadingViewHolder, position: Int) {
        val uiBinding = holder.viewBinding

        val tileBindings = listOf(
            uiBinding.tileView1, uiBinding.tileView2, uiBinding.tileView3, uiBinding.tileView4,
            uiBinding.tileView5, uiBinding.tileView6, uiBinding.tileView7, uiBinding.tileView8,
            uiBinding.tileView9, uiBinding.tileView10, uiBinding.tileView11,
            uiBinding.tileView12, uiBinding.tileView13
        )
        val titleBindings = listOf(uiBinding.titleView1, uiBinding.titleView2, uiBinding.titleView3)

        tileBindings.forEach {
            // Only the height is set here; the tile width comes from the layout.
            it.root.layoutParams.height = tileSize
            animators.add(
                loopingColorAnimator(
                    it.root,  // all tiles have the same color
                    lightFromColor,
                    lightToColor
                )
            )
        }
        titleBindings.forEach {
            // Titles get a fixed width and use the medium colour pair, which sets them apart from
            // the tiles.
            it.layoutParams.width = titleWidth
            animators.add(loopingColorAnimator(it, mediumFromColor, mediumToColor))
        }

        // Starts every animator in the list, including any added by earlier binds.
        animators.forEach { it.start() }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        // Cancelling leaves each background at whatever colour it had reached, and clearing the
        // list means a later bind fills it again from empty.
        animators.forEach { it.cancel() }
        animators.clear()
    }

    /**
     * Exposes the binding so onBindViewHolder can reach the tile and title views without looking
     * them up again.
     */
    inner class LoadingViewHolder(val viewBinding: EntriesModel) :
        RecyclerView.ViewHolder(viewBinding.root)
}

/**
 * Fades the view's background from one colour to the other and back, until cancelled.
 */
fun loopingColorAnimator(view: View, fromColor: Int, toColor: Int): ObjectAnimator =
    ObjectAnimator.ofArgb(view, "backgroundColor", fromColor, toColor).apply {
        // Each pass lasts 800 ms, so with REVERSE a trip from fromColor to toColor and back takes
        // 1600 ms, and INFINITE repeats it.
        duration = 800
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
    }
