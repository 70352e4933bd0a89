/*
 * Lists the environments from remote config as selectable rows and reacts to the view model's
 * state. On each resume the view model runs its initial-state use case. The observer then does one
 * of two things: it moves the highlight to the chosen row, or it schedules the main activity to
 * start shortly and ends the process. Row clicks go from the adapter to viewModel.selectOption
 * with the row index. The highlighted row is whichever index AppXApp.themeVersion holds.
 */
package com.drarerex.android.radio10gold.view.settings.devoptions

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.MainActivity
import com.drarerex.android.radio10gold.ScreenClickListener
import com.drarerex.android.radio10gold.ViewClickDispatcher
import com.drarerex.android.radio10gold.ViewClickListener
import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.DevOptionState
import com.drarerex.android.radio10gold.databinding.ScrollContentBinding
import com.drarerex.android.radio10gold.utils.NavigationUtils
import com.drarerex.android.radio10gold.view.MainActivityFragment
import com.drarerex.android.radio10gold.view.ui.customviews.AppXButtonStyle
import kotlin.system.exitProcess
import timber.log.Timber
import com.drarerex.android.radio10gold.R

class DeveloperOptionsFragment : MainActivityFragment() {

  var binding: ScrollContentBinding? = null
  lateinit var viewModel: DevOptionsViewModel
  lateinit var environmentStore: NavigationUtils

  /**
   * This is assigned in onViewCreated and used by the observer below. That works because LiveData
   * delivers values only once the view lifecycle has started, which is after onViewCreated.
   */
  lateinit var developerOptionsAdapter: OptionsAdapter

  override fun onAttach(context: Context) {
    AppXApp.appComponent.let {
      viewModel = it.devOptionsProvider.get()
      environmentStore = it.utilsProvider.get()
    }

    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = ScrollContentBinding.bind(
      inflater.inflate(R.layout.fragment_dev_options, container, false)
    )
    viewModel.stateLiveData.observe(viewLifecycleOwner) { devOptionState ->
      when (devOptionState) {
        is DevOptionState.SelectedOption -> {
          // The old row is notified before themeVersion changes and the new row after it.
          // Rebinding reads themeVersion, so a move from 0 to 2 redraws row 0 unhighlighted and
          // row 2 highlighted.
          developerOptionsAdapter.notifyItemChanged(AppXApp.themeVersion)
          AppXApp.themeVersion = devOptionState.selectedOption
          developerOptionsAdapter.notifyItemChanged(AppXApp.themeVersion)
        }
        is DevOptionState.DefaultOption -> {
          // Schedules a relaunch of the main screen, then kills the process
          val mainActivityIntent = Intent(requireContext(), MainActivity::class.java)
          // Newer Android versions require a mutability flag such as FLAG_IMMUTABLE on pending
          // intents. FLAG_UPDATE_CURRENT reuses any pending intent that has the same request code.
          val pendingIntent = PendingIntent.getActivity(
            requireContext(),
            MAIN_ACTIVITY_INTENT_REQUEST_CODE,
            mainActivityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
          )
          val alarmManager =
            requireContext().applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
          // The alarm must be registered before exitProcess, because nothing in this process runs
          // afterwards. RTC fires after the delay without waking a sleeping device.
          alarmManager[AlarmManager.RTC, System.currentTimeMillis() + MAIN_ACTIVITY_ALARM_DELAY] =
            pendingIntent
          exitProcess(0)
        }
        is DevOptionState.LoadingOption -> {
          Timber.e("Error showing developer options")
        }
      }
    }
    return requireNotNull(binding).root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onResume() {
    super.onResume()
    // This runs on every resume, so the state is reloaded each time the screen returns to the
    // foreground.
    viewModel.execute(
      viewModel.initialStateUseCase,
      Unit,
      DevOptionsStateObserver(viewModel)
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding!!.run {
      ivBack.setOnClickListener(NavigateUpClickListener())
      restartButton.applyStyle(AppXButtonStyle.CTA, null)
      val environments = AppXApp.remoteConfig.environments
      // The adapter's click listener passes each row index to viewModel.selectOption.
      developerOptionsAdapter = OptionsAdapter(requireContext(), environments, viewModel::selectOption)
      val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
      recyclerView.layoutManager = layoutManager
      recyclerView.adapter = developerOptionsAdapter
      recyclerView.setHasFixedSize(true)
      clearApolloCacheButton.applyStyle(AppXButtonStyle.CTA, null)
      clearApolloCacheButton.setOnClickListener(ScreenClickListener(3, this@DeveloperOptionsFragment))
      openLogsButton.applyStyle(AppXButtonStyle.CTA, null)
      openLogsButton.setOnClickListener(ViewClickListener(3, this@DeveloperOptionsFragment))
      restartButton.setOnClickListener(ViewClickDispatcher(4, this@DeveloperOptionsFragment))
    }
  }

  companion object {

    /**
     * The request code identifies the relaunch pending intent, and the delay is in milliseconds.
     */
    private const val MAIN_ACTIVITY_INTENT_REQUEST_CODE = 123456
    private const val MAIN_ACTIVITY_ALARM_DELAY = 100L
  }
}
