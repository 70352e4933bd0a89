/*
 * Wraps each emitted value in a SUCCESS result with a null error for the optional callback.
 */
package com.drarerex.android.radio10gold.businesslogic.viewModel

import io.reactivex.rxjava3.functions.Consumer

class UseCaseSuccessConsumer(
	val onSuccess: ((UseCaseResult<Any, Throwable>) -> Any)?
) : Consumer<Any> {
	override fun accept(t: Any) {
		onSuccess?.invoke(
			UseCaseResult(
				UseCaseResult.Status.SUCCESS,
				t,
				null
			)
		)
	}
}
