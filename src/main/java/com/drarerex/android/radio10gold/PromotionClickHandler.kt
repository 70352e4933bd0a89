package com.drarerex.android.radio10gold

import com.drarerex.android.radio10gold.constants.UriLinkType
import com.drarerex.android.radio10gold.utils.UriLinkResolver
import com.drarerex.android.repositories.models.collection_items.PromotionModel
import io.reactivex.rxjava3.functions.Function
import timber.log.Timber

/**
 * Casts its input to PromotionModel, so any other input type throws ClassCastException; the result
 * is always Unit.
 */
class PromotionClickHandler(val mainActivity: MainActivity) : Function<Any, Any> {
    override fun apply(promotion: Any): Any {
        promotion as PromotionModel
        mainActivity.apply {
            val promotionAction = promotion.uri
            promotionAction?.also {
                // The link config decides whether the URI is a deeplink, a web URL or neither;
                // other link types are silently ignored.
                val linkType = UriLinkResolver.resolveLinkType(promotionUtils.linkConfig, it)

                when (linkType) {
                    UriLinkType.STANDARD_DEEPLINK -> {
                        promotionUtils.deeplinkManager.handle(it)
                    }
                    UriLinkType.URL -> {
                        promotionUtils.navigationUtils.openLink(promotion.title, it, true, openExternally = false)
                    }
                    else -> {}
                }

            } ?: run {
                // A promotion without a URI still signals the promotion subject, so observers hear
                // about the click even when nothing opens.
                Timber.b("The action URI for the promotion was null")
                promotionUtils.promotionSubjects.subject.onNext(Unit)
            }
        }
        return Unit
    }
}
