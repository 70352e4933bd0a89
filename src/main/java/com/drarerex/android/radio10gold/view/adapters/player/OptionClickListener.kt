package com.drarerex.android.radio10gold.view.adapters.player

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.q
import com.drarerex.android.radio10gold.view.settings.themesettings.ThemeSettingsFragment
import com.drarerex.android.repositories.models.collection_items.ShowModel
import com.lansano.otpublishers.headless.UI.fragment.g0
import com.lansano.otpublishers.headless.UI.fragment.o
import com.lansano.otpublishers.headless.UI.fragment.r
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Shared click handler: clickIdentifier selects the action run on the two captured objects
class OptionClickListener(
    val clickIdentifier: Int,
    val first: Any,
    val second: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickIdentifier) {
            0 -> {
                first as PlayerAdapter2
                second as ShowModel
                first.playerViewPagerInterface.onShowClick(second)
            }
            1 -> {
                first as ThemeSettingsFragment
                second as ConstraintLayout
                first.onOptionSelected(second.id)
            }
            2 -> {
                first as com.lansano.otpublishers.headless.UI.adapter.g
                second as JSONObject
                val detailsFragment = o().also {
                    it.arguments = Bundle().apply {
                        // The same tag goes into the arguments and the transaction, so the
                        // fragment can be found under that tag.
                        putString("string", IAB_ILLUSTRATION_DETAILS_TAG)
                    }
                    it.o = first.d
                    it.s = second
                    it.j = first.k
                }
                // A fragment just built here is not yet added, so this check always passes for
                // this instance.
                if (!detailsFragment.isAdded) {
                    com.lansano.otpublishers.headless.UI.mobiledatautils.b.j(
                        detailsFragment,
                        first.l as q,
                        IAB_ILLUSTRATION_DETAILS_TAG
                    )
                }
            }
            3 -> {
                first as r
                second as String
                try {
                    first.C(
                        second,
                        first.J.isChecked,
                        first.J
                    )
                    val firstPartyCookies: JSONArray? = first.m0.optJSONArray("FirstPartyCookies")
                    // B runs only when the group lists at least one first-party cookie; C and G
                    // run regardless.
                    if (!_COROUTINE.a.q(firstPartyCookies) && firstPartyCookies!!.length() > 0) {
                        // Both branches pass the switch's current checked state to B.
                        if (first.J.isChecked) {
                            first.B(
                                second,
                                true
                            )
                        } else {
                            first.B(
                                second,
                                false
                            )
                        }
                    }
                    first.G(first.J, false)
                } catch (e: JSONException) {
                    android.support.v4.media.a.j(
                        "Error in setting subgroup consent parent for parentGroupConsentToggle ",
                        e,
                        "OneTrust",
                        6
                    )
                }
            }
            else -> {
                first as g0
                second as com.lansano.otpublishers.headless.databinding.d
                val isChecked = second.b.isChecked
                val mViewModel = first.H()
                mViewModel.k_2?.also {
                    // update consents to all the vendors with the given status
                    it.updateAllVendorsConsentLocal(androidx.collection.c.c(mViewModel.n) as String, isChecked)
                }
                mViewModel.h()
            }
        }
    }

    companion object {
        private const val IAB_ILLUSTRATION_DETAILS_TAG = "OT_IAB_ILLUSTRATION_DETAILS_TAG"
    }
}
