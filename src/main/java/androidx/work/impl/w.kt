/*
 * Runnable that reshapes the app toolbar for one ToolbarType. It casts its untyped fields to the
 * type, the activity, the view binding and an optional title, then chooses which toolbar views to
 * show or hide from the type's ordinal. d is stored, but every value takes the same branch. Some
 * changes go through UiViewHelper on the calling thread, while others are launched on the main
 * dispatcher in GlobalScope. Those launched changes can land after the direct ones.
 */
package androidx.work.impl

import android.view.View
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.MainActivity
import com.drarerex.android.radio10gold.constants.ToolbarType
import com.drarerex.android.radio10gold.databinding.ActivityMainBinding
import com.drarerex.android.radio10gold.view.ui.UiViewHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class w(
    @JvmField val e_3: Any?,
    @JvmField val f: Any?,
    @JvmField val g: Any?,
    @JvmField val h: Any?,
    @JvmField val d: Int
) : Runnable {

    override fun run() {
        // The toolbar update that MainActivity posts (d 2).
        when (d) {
            else -> {
                // h may be null.
                val toolbarType = e_3 as ToolbarType
                val activity = f as MainActivity
                val binding = g as ActivityMainBinding
                val title = h as String?
                val mainTitle = binding.mainTitle
                val toolbar = binding.toolbar
                val screenTitle = binding.screenTitle
                val navigationButton = binding.navigationButton
                // The branch depends on ordinal, so reordering ToolbarType's constants changes
                // which layout each type gets. Ordinals outside 0 to 4 leave every view untouched.
                when (toolbarType.ordinal) {
                    // Ordinal 1 is the greeting layout. Each action button follows its remote
                    // config flag, the main title is shown, and the navigation button and screen
                    // title are hidden.
                    1 -> {
                        activity.updateGreetingTitle()
                        val activityBinding = activity.viewBinding
                        val firstButton = activityBinding.firstActionButton
                        // Visibility changes are posted to the main dispatcher.
                        if (AppXApp.remoteConfig.topBarButtons.showFirstButton) {
                            GlobalScope.launch(Dispatchers.Main) { firstButton.visibility = View.VISIBLE }
                        } else {
                            GlobalScope.launch(Dispatchers.Main) { firstButton.visibility = View.GONE }
                        }
                        val showSecondButton = AppXApp.remoteConfig.topBarButtons.showSecondButton
                        val secondButton = activityBinding.secondActionButton
                        if (showSecondButton) {
                            GlobalScope.launch(Dispatchers.Main) { secondButton.visibility = View.VISIBLE }
                        } else {
                            GlobalScope.launch(Dispatchers.Main) { secondButton.visibility = View.GONE }
                        }
                        // These run immediately, while the button visibility coroutines above can
                        // run afterwards.
                        UiViewHelper.show(toolbar, mainTitle)
                        UiViewHelper.hide(navigationButton, screenTitle)
                    }
                    // Ordinals 2 and 0 do the same work. They hide the main title, show the screen
                    // title with the given text and both action buttons, and wire a back button.
                    2 -> {
                        UiViewHelper.hide(mainTitle)
                        UiViewHelper.show(
                            toolbar,
                            navigationButton,
                            screenTitle,
                            binding.secondActionButton,
                            binding.firstActionButton
                        )
                        // title can be null here; it is passed to setText unchanged.
                        screenTitle.setText(title)
                        // setOnClickListener replaces any listener set on an earlier run, so
                        // repeated runs do not stack handlers.
                        navigationButton.setOnClickListener { activity.onBackPressed() }
                    }
                    0 -> {
                        UiViewHelper.hide(mainTitle)
                        UiViewHelper.show(
                            toolbar,
                            navigationButton,
                            screenTitle,
                            binding.secondActionButton,
                            binding.firstActionButton
                        )
                        screenTitle.setText(title)
                        navigationButton.setOnClickListener { activity.onBackPressed() }
                    }
                    // Ordinal 3 keeps only the toolbar and a back button visible, hiding both
                    // titles and both action buttons.
                    3 -> {
                        UiViewHelper.hide(
                            mainTitle,
                            binding.secondActionButton,
                            binding.firstActionButton,
                            screenTitle
                        )
                        UiViewHelper.show(toolbar, navigationButton)
                        navigationButton.setOnClickListener { activity.onBackPressed() }
                    }
                    4 -> {
                        // Ordinal 4 hides the whole toolbar through the main dispatcher and leaves
                        // the other views in whatever state they were in.
                        GlobalScope.launch(Dispatchers.Main) { toolbar.visibility = View.GONE }
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
