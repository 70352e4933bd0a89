/*
 * Shows the push-notification prompt as a frameless dialog fragment with a full-screen theme,
 * sized to a fixed square. The view binding lives from onCreateView to onDestroyView, and
 * cancelling the dialog runs the callback handed in by the caller.
 */
package com.drarerex.android.radio10gold.view.settings.pushnotificationssettings

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.databinding.PushNotificationsPopUpBinding
import com.drarerex.android.radio10gold.ActivityClickListener
import com.drarerex.android.radio10gold.ScreenClickListener
import javax.inject.Inject
import com.drarerex.android.radio10gold.R

class PushNotificationsPopUpDialog(val dismissCallback: () -> Unit) : DialogFragment() {

    /**
     * The framework uses this constructor when it re-creates the fragment, so such an instance
     * gets an empty callback and cancelling it does nothing extra.
     */
    constructor() : this({})

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    private var binding: PushNotificationsPopUpBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppXApp.appComponent.inject(this)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissCallback.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_AppX_FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // With no container, the layout is bound and both labels get listeners; with a container,
        // the inflated view is returned at once and binding stays null.
        if (container == null) {
            val view = layoutInflater.inflate(R.layout.push_notifications_pop_up, null, false)
            binding = PushNotificationsPopUpBinding.bind(view)
        } else {
            return inflater.inflate(R.layout.push_notifications_pop_up, container, false)
        }

        binding!!.let {
            it.dismissLabel.setOnClickListener(ActivityClickListener(2, this))
            it.openSettingsLabel.setOnClickListener(
                ScreenClickListener(
                    4, this
                )
            )
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so it does not outlive its views.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // Width and height read the same dimension, so the window is square; the layout is set
        // here because it needs the dialog window, which exists by onStart.
        val width: Int = resources.getDimension(R.dimen.large_270).toInt()
        val height: Int = resources.getDimension(R.dimen.large_270).toInt()

        dialog?.window?.setLayout(width, height)
    }

    companion object{
        const val DEFAULT_STYLE = 0
    }
}
