package androidx.work.impl

import android.view.View
import androidx.work.Configuration
import androidx.work.impl.model.WorkGenerationalId
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.MainActivity
import com.drarerex.android.radio10gold.ScreenClickListener
import com.drarerex.android.radio10gold.ViewClickDispatcher
import com.drarerex.android.radio10gold.ViewClickListener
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
        // Runs one of several small tasks, selected by d.
        when (d) {
            0 -> {
                val schedulers = e_3 as List<Scheduler>
                val id = f as WorkGenerationalId
                val configuration = g as Configuration
                val workDatabase = h as WorkDatabase
                // Cancel receives only the work spec id, so every generation of that work is
                // cancelled, not just the one in id.
                for (scheduler in schedulers) {
                    scheduler.cancel(id.workSpecId)
                }
                // Runs after all cancels and receives the whole list, including the schedulers
                // just asked to cancel.
                x.b(configuration, workDatabase, schedulers)
            }
            1 -> {
                MediaSourceEventListener.EventDispatcher.f(
                    e_3 as MediaSourceEventListener.EventDispatcher,
                    f as MediaSourceEventListener,
                    g as LoadEventInfo,
                    h as MediaLoadData
                )
            }
            else -> {
                // Any d other than 0 or 1 is a toolbar update, and h may be null.
                val toolbarType = e_3 as ToolbarType
                val activity = f as MainActivity
                val binding = g as ActivityMainBinding
                val title = h as String?
                val mainTitle = binding.mainTitle
                val toolbar = binding.toolbar
                val screenTitle = binding.screenTitle
                val navigationButton = binding.navigationButton
                // Branches on the enum ordinal, so reordering ToolbarType constants changes which
                // layout is applied; ordinals above 4 leave the views untouched.
                when (toolbarType.ordinal) {
                    1 -> {
                        activity.prepareMainToolbar()
                        val activityBinding = activity.viewBinding
                        val firstButton = activityBinding.firstActionButton
                        // Visibility changes are posted to the main dispatcher.
                        if (AppXApp.instance.topBarButtons.showFirstButton) {
                            GlobalScope.launch(Dispatchers.Main) { firstButton.visibility = View.VISIBLE }
                        } else {
                            GlobalScope.launch(Dispatchers.Main) { firstButton.visibility = View.GONE }
                        }
                        val showSecondButton = AppXApp.instance.topBarButtons.showSecondButton
                        val secondButton = activityBinding.secondActionButton
                        if (showSecondButton) {
                            GlobalScope.launch(Dispatchers.Main) { secondButton.visibility = View.VISIBLE }
                        } else {
                            GlobalScope.launch(Dispatchers.Main) { secondButton.visibility = View.GONE }
                        }
                        UiViewHelper.show(toolbar, mainTitle)
                        UiViewHelper.hide(navigationButton, screenTitle)
                    }
                    2 -> {
                        UiViewHelper.hide(mainTitle)
                        // Unlike ordinal 1, both action buttons are shown regardless of
                        // topBarButtons.
                        UiViewHelper.show(
                            toolbar,
                            navigationButton,
                            screenTitle,
                            binding.secondActionButton,
                            binding.firstActionButton
                        )
                        screenTitle.setText(title)
                        navigationButton.setOnClickListener(ScreenClickListener(0, activity))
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
                        // Ordinals 2 and 0 apply the same layout and differ only in the navigation
                        // button's listener.
                        navigationButton.setOnClickListener(ViewClickDispatcher(0, activity))
                    }
                    3 -> {
                        UiViewHelper.hide(
                            mainTitle,
                            binding.secondActionButton,
                            binding.firstActionButton,
                            screenTitle
                        )
                        UiViewHelper.show(toolbar, navigationButton)
                        navigationButton.setOnClickListener(ViewClickListener(0, activity))
                    }
                    4 -> {
                        // Only the toolbar is hidden; other views keep whatever state earlier
                        // calls left.
                        GlobalScope.launch(Dispatchers.Main) { toolbar.visibility = View.GONE }
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
