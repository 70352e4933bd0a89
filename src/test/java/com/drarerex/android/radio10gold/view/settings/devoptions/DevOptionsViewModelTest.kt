/*
 * Drives DevOptionsViewModel through use cases that share one real SharedPreferences file, reading
 * states after idling the main looper. It also binds OptionsAdapter rows directly. The first test
 * follows one environment index from selection, through saving on restart, to the next load. The
 * second checks which row is marked and what a tap reports. AppXApp.themeVersion is set for the
 * adapter test and put back to 0 at its end.
 */
package com.drarerex.android.radio10gold.view.settings.devoptions

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.model.AppXEnvironment
import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.DevOptionState
import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.usecase.LoadSelectedOptionUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.usecase.SaveSelectedOptionUseCase
import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.usecase.SelectOptionUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DevOptionsViewModelTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Loading and saving use this same file, so the index written on restart is the one the later
     * initial load reads.
     */
    private val prefs = context.getSharedPreferences("dev-options-test", Context.MODE_PRIVATE)
    private val viewModel = DevOptionsViewModel(
        LoadSelectedOptionUseCase(prefs), SelectOptionUseCase(), SaveSelectedOptionUseCase(prefs)
    )

    private fun state(): DevOptionState? {
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.stateLiveData.value
    }

    /** Picking a row only marks it; restarting saves it, and the next load starts from it. */
    @Test
    fun environmentIsSavedOnRestartAndLoadedNextTime() {
        viewModel.selectOption(2)
        assertEquals(DevOptionState.SelectedOption(2), state())
        // Selecting alone writes nothing, so the key still reads as the default 0.
        assertEquals(0, prefs.getInt("environment_index_key", 0))

        // Restarting with index 2 stores it under environment_index_key and returns the screen to
        // DefaultOption.
        viewModel.execute(viewModel.restartAppUseCase, 2, DevOptionsStateObserver(viewModel))
        assertEquals(DevOptionState.DefaultOption, state())
        assertEquals(2, prefs.getInt("environment_index_key", 0))

        // A fresh initial load reads the stored 2 back as the selected option.
        viewModel.execute(viewModel.initialStateUseCase, Unit, DevOptionsStateObserver(viewModel))
        assertEquals(DevOptionState.SelectedOption(2), state())
    }

    /** The current environment's row shows the check mark; a tap reports that row's index. */
    @Test
    fun currentRowIsCheckedAndTapsReportTheirRow() {
        // Set before the rows are bound and reset to 0 by hand after the last check.
        AppXApp.themeVersion = 1
        val picked = mutableListOf<Int>()
        val environments = listOf("Production", "Acceptance").map { AppXEnvironment(it, "", "") }
        val adapter = OptionsAdapter(context, environments, { picked.add(it) })
        // Each row gets a new holder bound to its own position, 0 and 1.
        val rows = (0..1).map { position ->
            adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, position) }
        }
        val bindings = rows.map { (it as OptionsAdapter.OptionViewHolder).binding }

        // Row 0 hides its check with INVISIBLE, so it keeps its space, while row 1 shows it.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), bindings.map { it.imageView.visibility })
        // Tapping row 0 passes its index, 0, to the callback.
        bindings[0].rootView.performClick()
        assertEquals(listOf(0), picked)
        AppXApp.themeVersion = 0
    }
}
