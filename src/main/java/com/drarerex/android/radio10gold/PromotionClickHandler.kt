/*
 * Handles a promotion tap by resolving its URI to a link type, then sends standard deeplinks to
 * the deeplink manager and plain URLs to an in-app web view. Any other link type is ignored.
 */
package com.drarerex.android.radio10gold

import com.drarerex.android.radio10gold.constants.UriLinkType
import com.drarerex.android.radio10gold.utils.getUriLinkType
import com.drarerex.android.repositories.models.collection_items.PromotionModel
import io.reactivex.rxjava3.functions.Function
import timber.log.Timber

class PromotionClickHandler(val mainActivity: MainActivity) : Function<Any, Any> {
    override fun apply(promotion: Any): Any {
        // The bare as-cast smart-casts promotion to PromotionModel for the rest of the method and
        // throws if any other type is passed.
        promotion as PromotionModel
        mainActivity.apply {
            val promotionAction = promotion.uri
            promotionAction?.also {
                val linkType = getUriLinkType(this, it)

                when (linkType) {
                    UriLinkType.STANDARD_DEEPLINK -> {
                        deeplinkManager.performDeeplink(it)
                    }
                    UriLinkType.URL -> {
                        navigationUtils.openWebView(promotion.title, it, true, showInWindow = false)
                    }
                    else -> {}
                }

            } ?: run {
                // A null URI only logs a warning, and nothing is opened.
                Timber.w("The action URI for the promotion was null")
            }
        }
        return Unit
    }
}
