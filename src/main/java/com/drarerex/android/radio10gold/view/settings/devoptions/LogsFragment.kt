/*
 * Shows the logs screen. It inflates the layout, styles the startup logs button, and wires the
 * back button, the startup logs button and the toolbar navigation icon to click listeners. The
 * event bus is taken from the app component in onAttach, before super.onAttach. The binding is set
 * in onCreateView and cleared in onDestroyView, so each binding!! use holds only while the view
 * exists.
 */
package com.drarerex.android.radio10gold.view.settings.devoptions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.ViewClickDispatcher
import com.drarerex.android.radio10gold.ViewClickListener
import com.drarerex.android.radio10gold.databinding.CoordinatorListBinding
import com.drarerex.android.radio10gold.view.MainEventBus
import com.drarerex.android.radio10gold.view.ui.customviews.AppXButtonStyle
import com.drarerex.android.radio10gold.R

class LogsFragment : Fragment() {

  var binding: CoordinatorListBinding? = null

  lateinit var mainEventBus: MainEventBus

  override fun onAttach(context: Context) {
    AppXApp.appComponent.let {
      mainEventBus = it.viewProvider.get()
    }

    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = CoordinatorListBinding.bind(layoutInflater.inflate(R.layout.fragment_logs, container, false))
    super.onCreate(savedInstanceState)
    binding!!.backButton.setOnClickListener(NavigateUpClickListener())
    binding!!.startupLogsButton.applyStyle(AppXButtonStyle.CTA, null)
    binding!!.startupLogsButton.setOnClickListener(ViewClickDispatcher(5, this))
    binding!!.topAppBar.setNavigationOnClickListener(ViewClickListener(4, this))

    return requireNotNull(binding).root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the binding lets the destroyed view be released while the fragment itself may live
    // on.
    binding = null
  }
}
