/*
 * Binds one row per environment and shows its display name. The row whose position equals the
 * global AppXApp.themeVersion gets a background, green text and a visible image. Each bind
 * attaches a click listener that reports the row position to the onOptionSelected callback
 * supplied by the owner.
 */
package com.drarerex.android.radio10gold.view.settings.devoptions

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.model.AppXEnvironment
import com.drarerex.android.radio10gold.databinding.ImageItemBinding
import com.drarerex.android.radio10gold.R

class OptionsAdapter(
  val context: Context,
  val environments: List<AppXEnvironment>,
  val onOptionSelected: (Int) -> Unit,
) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * This is overwritten on each onCreateViewHolder, so it refers only to the most recently created
   * row.
   */
  lateinit var viewBinding: ImageItemBinding

  override fun getItemCount() = environments.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The cast holds because onCreateViewHolder creates only OptionViewHolder instances.
    val optionViewHolder = holder as OptionViewHolder
    bindItem(optionViewHolder.binding, environments[position], position)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view =
      LayoutInflater.from(parent.context).inflate(R.layout.dev_option_item, parent, false)
    viewBinding = ImageItemBinding.bind(view)
    return OptionViewHolder(viewBinding)
  }

  inner class OptionViewHolder(val binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.rootView)

  private fun bindItem(item: ImageItemBinding, appXEnvironment: AppXEnvironment, position: Int) {
    val itemLayout = item.rootView
    (item.separatorView as TextView).text = appXEnvironment.displayName
    val checkedSourceIndex = AppXApp.themeVersion
    val imageView = item.imageView
    val titleView = item.separatorView as TextView

    /**
     * Selection is global rather than stored per item, so a row changes its look only when it is
     * rebound after themeVersion changes.
     */
    if (position == checkedSourceIndex) {
      itemLayout.background = ContextCompat.getDrawable(
        itemLayout.context,
        R.drawable.option_selected_background
      )
      titleView.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green_500)))
      imageView.visibility = View.VISIBLE
    }
    else {
      itemLayout.background = null
      imageView.visibility = View.INVISIBLE
      titleView.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(itemLayout.context, R.color.secondary_text_1)))
    }

    /**
     * A new listener is set on every bind, so the captured position matches the row's current
     * position.
     */
    itemLayout.setOnClickListener(OptionClickListener(this, position))
  }
}
