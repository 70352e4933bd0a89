/*
 * Shows a generic error toast. Each invocation reads somethingWentWrong from the host context's
 * resources and pushes it into stationChanges as an error-type ToastMessage; being a () -> Unit,
 * it can be handed to a dispatcher.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import com.drarerex.android.radio10gold.businesslogic.model.ToastMessage
import com.drarerex.android.radio10gold.constants.MessageType
import com.drarerex.android.radio10gold.view.MainEventBus
import kotlinx.coroutines.FlowPreview
import com.drarerex.android.radio10gold.R

@FlowPreview
class ShowSomethingWentWrongAction(
    private val view: MainEventBus,
    private val host: DeeplinkManager,
): () -> Unit {
    override fun invoke() {
        view.stationChanges.onNext(
            ToastMessage(
                host.context.resources.getString(R.string.somethingWentWrong),
                MessageType.ERROR
            )
        )
    }
}
