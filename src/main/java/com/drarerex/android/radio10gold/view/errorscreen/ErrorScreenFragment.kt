package com.drarerex.android.radio10gold.view.errorscreen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.ScreenClickListener
import com.drarerex.android.radio10gold.constants.ToolbarType
import com.drarerex.android.radio10gold.databinding.ErrorScreenBinding
import com.drarerex.android.radio10gold.view.MainActivityFragment
import com.drarerex.android.radio10gold.view.MainEventBus
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

/**
 * Shown when loading fails; an emission on the navigation or error stream shows the retry button,
 * and a tap on it shows the progress bar instead.
 */
class ErrorScreenFragment : MainActivityFragment() {
    @Inject
    lateinit var navigationManager: MainEventBus
    private var disposable: Disposable? = null
    private var binding: ErrorScreenBinding? = null

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach so the injected fields are set before any base
        // class code that runs during attach.
        AppXApp.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored before subscribing, as a subscription may emit right away
        val b = ErrorScreenBinding.inflate(inflater, container)
        binding = b
        // Toolbar and player are closed so the error screen covers the whole view without playback
        // controls.
        listener?.setToolbar(ToolbarType.HIDE, null)
        listener?.closePlayer()
        val listener = ScreenClickListener(1, this)
        b.btnRetry.setOnClickListener(listener)
        disposable = navigationManager.navigationItems
            .doOnNext {
                setLoadingVisible(false)
            }
            .subscribe()

        // Both streams set the same state, so whichever emits first settles the visibility. Both
        // subscriptions are kept, so onDestroyView disposes the navigation stream's too.
        disposable = CompositeDisposable(disposable!!, navigationManager.errors
            .doOnNext {
                setLoadingVisible(false)
            }
            .subscribe())
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared before disposal, so setErrorVisible would throw if a stream
        // emitted in between.
        binding = null
        disposable?.dispose()
    }

    fun setLoadingVisible(state: Boolean) {
        // The progress bar and retry button are always shown opposite to each other; true means
        // loading.
        binding!!.progressBar.visibility = if (state) View.VISIBLE else View.GONE
        binding!!.btnRetry.visibility = if (!state) View.VISIBLE else View.GONE
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
