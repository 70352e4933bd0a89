/*
 * Shows the forced-update screen. The message and button text come from the remote config's
 * forceUpdate values, and the button's clicks go to a ViewClickDispatcher that holds this
 * fragment.
 */
package com.drarerex.android.radio10gold.view.forceupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.ViewClickDispatcher
import com.drarerex.android.radio10gold.businesslogic.model.AppXForceUpdate
import com.drarerex.android.radio10gold.databinding.FragmentForceUpdateBinding
import com.drarerex.android.radio10gold.view.MainActivityFragment

class ForceUpdateFragment : MainActivityFragment() {
    /**
     * Read once, when the fragment is constructed, so a later change to the remote config does not
     * reach an existing instance.
     */
    val forceUpdate: AppXForceUpdate = AppXApp.remoteConfig.forceUpdate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is only a local variable, so there is no view reference to release in
        // onDestroyView.
        val binding =
            FragmentForceUpdateBinding.inflate(inflater, container, false)

        binding.tvDesc.text = forceUpdate.messageText
        binding.btnForceUpdate.text = forceUpdate.buttonText
        binding.btnForceUpdate.setOnClickListener(ViewClickDispatcher(1, this))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
