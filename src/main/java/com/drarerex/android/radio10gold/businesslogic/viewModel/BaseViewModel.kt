package com.drarerex.android.radio10gold.businesslogic.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Subscriptions added to disposables are disposed in onCleared.
 */
open class BaseViewModel<Data> : ViewModel() {
	val stateLiveData = MutableLiveData<Data>()
	val disposables = CompositeDisposable()

	/**
	 * Disposing here ends every execute() subscription when the ViewModel is cleared.
	 */
	override fun onCleared() {
		disposables.dispose()
	}

	/**
	 * Function that can be called to execute use cases and listen to their results.
	 * @param useCase Use case whose Observable emits the result of the use case execution.
	 * @param request The request object to supply as data to the usecase invocation.
	 * @param onResult Function to call when use case result is known.
	 */
	fun <IN, OUT : Any> execute(
		useCase: UseCase<IN, OUT>,
		request: IN,
		onResult: ((UseCaseResult<OUT, Throwable>) -> Any)?
	) {
		// The result type is cast to Any so both consumers can be shared. The onResult callback
		// still receives the original OUT values.
		useCase.execute(request)
			.subscribe(
				UseCaseSuccessConsumer(
					onResult as ((UseCaseResult<Any, Throwable>) -> Any)?
				),
				UseCaseErrorConsumer(
					this as BaseViewModel<Any>,
					onResult as ((UseCaseResult<Any, Throwable>) -> Any)?
				)
			)
			.apply {
				// Tracked so that onCleared cancels the use case.
				disposables.add(this)
			}
	}

	/**
	 * Launched on Dispatchers.Main, so it can be called from any thread.
	 */
	fun updateState(newState: Data) {
		viewModelScope.launch(Dispatchers.Main) {
			stateLiveData.setValue(newState)
		}
	}
}
