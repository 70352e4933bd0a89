/*
 * Shows the no-internet screen, reusing the error-screen layout with its own messages. Each time
 * the view is created, it hides the toolbar, closes the player and logs an "appx_no_internet"
 * analytics event that records the current network state. A tap on retry is handled by
 * NoInternetRetryClickListener, which is given this fragment.
 */
package com.drarerex.android.radio10gold.view.nointernet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.analytics.FirebaseAnalytics
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.repository.NetworkMonitor
import com.drarerex.android.radio10gold.constants.AppXNetworkType
import com.drarerex.android.radio10gold.constants.ToolbarType
import com.drarerex.android.radio10gold.databinding.ErrorScreenBinding
import com.drarerex.android.radio10gold.view.MainActivityFragment
import javax.inject.Inject
import com.drarerex.android.radio10gold.R

class NoInternetFragment : MainActivityFragment() {
    @Inject
    lateinit var networkChangeRepository: NetworkMonitor
    private var binding: ErrorScreenBinding? = null
    /**
     * Stays false unless the fragment arguments carry "fromMainActivity" set to true. With no
     * arguments at all, onCreate leaves it unchanged.
     */
    var fromMainActivity = false

    override fun onAttach(context: Context) {
        AppXApp.appComponent.inject(this)

        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fromMainActivity = it.getBoolean("fromMainActivity", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ErrorScreenBinding.inflate(inflater, container).also { b ->
            listener?.setToolbar(ToolbarType.HIDE, null)
            listener?.closePlayer()

            val analyticsData = Bundle().apply {
                // Wi-Fi is checked before mobile, so a device with both connected is logged as
                // WIFI. NO_NETWORK is logged only when neither is connected.
                putString("network_type", when {
                    networkChangeRepository.wifiConnected -> AppXNetworkType.WIFI
                    networkChangeRepository.mobileConnected -> AppXNetworkType.MOBILE
                    else -> AppXNetworkType.NO_NETWORK
                }.name)
                // Logged separately from the type, as the text "true" or "false" from isConnected.
                putString("network_availability", networkChangeRepository.isConnected.toString())
            }

            FirebaseAnalytics.getInstance(requireContext()).logEvent(
                "appx_no_internet",
                analyticsData
            )

            b.tvErrorMessage.text = getString(R.string.there_is_no_internet_connection)
            b.tvErrorMessageTryAgain.text = getString(R.string.no_internet_connection_followup)

            b.btnRetry.setOnClickListener(NoInternetRetryClickListener(this))
        }
        // The binding was assigned in the statement just above, so it is set here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop it holding on
        // to destroyed views.
        binding = null
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
