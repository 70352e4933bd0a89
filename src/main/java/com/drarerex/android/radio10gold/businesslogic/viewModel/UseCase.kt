/*
 * A use case turns params into an Observable of results.
 */
package com.drarerex.android.radio10gold.businesslogic.viewModel

import io.reactivex.rxjava3.core.Observable

interface UseCase<Params, Type : Any> {
	fun execute(params: Params): Observable<Type>
}
