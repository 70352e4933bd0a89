package com.drarerex.android.radio10gold.view.adapters.player

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.Snackbar
import com.drarerex.android.radio10gold.view.settings.themesettings.ThemeSettingsFragment
import com.drarerex.android.repositories.models.collection_items.ClipModel
import com.drarerex.android.repositories.models.collection_items.GenericModel
import com.lansano.otpublishers.headless.UI.DataModels.i
import com.lansano.otpublishers.headless.UI.DataModels.j
import com.lansano.otpublishers.headless.UI.adapter.d0
import com.lansano.otpublishers.headless.UI.fragment.g0
import com.lansano.otpublishers.headless.UI.fragment.r

// Shared click handler: clickIdentifier selects the action run on the two captured objects
class SettingsClickListener(
    clickIdentifier: Int,
    first: Any,
    second: Any
) : View.OnClickListener {

    val first = first
    val second = second

    val clickIdentifier = clickIdentifier

    override fun onClick(v: View?) {
        // Same dispatch pattern as PlayerClickListener, but the identifiers map to different
        // actions, so values are not interchangeable between the two classes.
        when (clickIdentifier) {
            0 -> {
                first as PlayerAdapter2
                second as GenericModel
                // The parent slug and title come from ClipModel, so second must be a clip; either
                // may be null and is passed through as is.
                second as ClipModel
                val showSlug = second.parentSlug
                val showTitle = second.parentTitle
                first.playerViewPagerInterface.onPodcastClick("podcastPage", showSlug, showTitle)
            }
            1 -> {
                first as ThemeSettingsFragment
                second as ConstraintLayout
                first.onOptionSelected(second.id)
            }
            2 -> {
                first as com.lansano.otpublishers.headless.Internal.syncnotif.c
                second as Snackbar
                // The snackbar is dismissed whatever the flag state; the flag only ever moves from
                // false to true here.
                second.dismiss()
                if (!first.a_4) {
                    first.a_4 = true
                }
            }
            3 -> {
                first as d0.a
                second as i
                first.f.invoke(second.a)
            }
            4 -> {
                first as r
                second as String
                // Uses N, where the other listeners use L or J, so each identifier is bound to one
                // particular switch of r.
                first.C(second, first.N.isChecked, first.N)
                first.B(second, first.N.isChecked)
            }
            else -> {
                first as g0
                second as j
                first.I(second)
            }
        }
    }
}
