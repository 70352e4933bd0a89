/*
 * Handles use case failures by logging the cause and sending an ERROR result with null data to the
 * optional callback.
 */
package com.drarerex.android.radio10gold.businesslogic.viewModel

import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

class UseCaseErrorConsumer(val viewModel: BaseViewModel<Any>,
						   val onError: ((UseCaseResult<Any, Throwable>) -> Any)?
) : Consumer<Any> {
	override fun accept(t: Any) {
		val cause = t as Throwable
		// A CompositeException also prints its full stack trace.
		if (cause is CompositeException) {
			cause.printStackTrace()
		}

		//Handle error.
		Timber.e("Error executing use case: $cause")

		//Notify client.
		onError?.invoke(
			UseCaseResult(UseCaseResult.Status.ERROR, null, cause)
		)
	}
}
