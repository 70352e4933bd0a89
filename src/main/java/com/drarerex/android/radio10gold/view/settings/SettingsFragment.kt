/*
 * Builds the settings screen and keeps its rows in step with stored settings. onAttach pulls
 * dependencies from the app component, then onCreateView binds the layout, fills the legal-link,
 * version, autoplay and consent rows, wires click handlers, tracks a screen view and starts
 * loading the theme setting. The theme is loaded through the view model's use case, and a
 * successful result is posted to stateLiveData. The observer registered in onCreateView then
 * writes that result into the dark-theme row. The fragment also registers itself with
 * ConsentManager2 and removes itself in onDestroy.
 */
package com.drarerex.android.radio10gold.view.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.ScreenClickListener
import com.drarerex.android.radio10gold.ViewClickDispatcher
import com.drarerex.android.radio10gold.ViewClickListener
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.manager.ThemeManager
import com.drarerex.android.radio10gold.businesslogic.repository.settings.ThemeSettingState
import com.drarerex.android.radio10gold.businesslogic.repository.settings.usecase.GetSettingsUseCase
import com.drarerex.android.radio10gold.businesslogic.v2.consent.ConsentListener
import com.drarerex.android.radio10gold.businesslogic.v2.consent.ConsentManager2
import com.drarerex.android.radio10gold.businesslogic.viewModel.UseCaseResult
import com.drarerex.android.radio10gold.constants.MessageType
import com.drarerex.android.radio10gold.constants.ThemeSettings
import com.drarerex.android.radio10gold.constants.ToolbarType
import com.drarerex.android.radio10gold.databinding.FragmentSettingsBinding
import com.drarerex.android.radio10gold.tracking.Screen
import com.drarerex.android.radio10gold.tracking.group.ScreenTracker
import com.drarerex.android.radio10gold.utils.Loggable
import com.drarerex.android.radio10gold.utils.NavigationUtils
import com.drarerex.android.radio10gold.utils.ToastUtils
import com.drarerex.android.radio10gold.view.MainActivityFragment
import com.drarerex.android.radio10gold.view.settings.pushnotificationssettings.PushNotificationsPopUpDialog
import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import com.drarerex.android.radio10gold.view.ui.UiViewHelper
import com.lansano.otpublishers.headless.Public.Response.OTResponse

import com.drarerex.android.radio10gold.BuildConfig
import com.drarerex.android.radio10gold.R

/**
 * ConsentManager2 reports consent events through ConsentListener; of these, only onConsentUiClosed
 * has a visible effect here, an info toast.
 */
class SettingsFragment : MainActivityFragment(), Loggable, ConsentListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the `!!` accesses below assume the view
     * currently exists.
     */
    private var binding: FragmentSettingsBinding? = null

    /**
     * True when the view is rebuilt from saved state, in which case initConsentSettings skips
     * adding the consent listener.
     */
    private var wasRestored: Boolean = false

    private lateinit var sharedPreferenceManager: ProfileStore

    /**
     * Public because PushNotificationsClickListener reads its context to query notification
     * permission.
     */
    lateinit var appxSettingsManager: ThemeManager

    private lateinit var viewModel: SettingsViewModel

    lateinit var navigationUtils: NavigationUtils

    private lateinit var toastUtils: ToastUtils

    private lateinit var appXAnalyticsManager: ScreenTracker

    /**
     * Null until the first tap on the push-notifications row while notifications are disabled;
     * afterwards the same instance is reused.
     */
    var pushNotificationsDialog: PushNotificationsPopUpDialog? = null

    override val logTag: String = "SettingsFragment"

    /**
     * Every lateinit field is assigned here, before super.onAttach, so any later lifecycle call
     * finds them set; the view model's use case and appxSettingsManager both come from
     * providePlaybackManager.
     */
    override fun onAttach(context: Context) {
        AppXApp.appComponent.let {
            viewModel = SettingsViewModel(GetSettingsUseCase(it.providePlaybackManager()))
            sharedPreferenceManager = it.provideProfileStore()
            navigationUtils = it.provideNavigationUtils()
            toastUtils = it.provideToastUtils()
            appXAnalyticsManager = it.createTrackingGroupAnalytics()
            appxSettingsManager = it.providePlaybackManager()
        }
        super.onAttach(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        binding = FragmentSettingsBinding.bind(view)

        wasRestored = savedInstanceState != null

        initLegalLinks()

        initSummaries()

        initAutoPlay()

        initConsentSettings()

        appXAnalyticsManager.trackScreenView(Screen.SettingsScreen("settings"))

        // Scoped to viewLifecycleOwner so updates stop once onDestroyView nulls the binding;
        // states other than ThemeSetting are ignored.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            val state = it!!
            if (state is ThemeSettingState.ThemeSetting) {
                binding!!.stateDarkThemeText.text = state.themeSettings.value
            }
        }

        // The developer options row is hidden unconditionally.
        UiViewHelper.setVisibility(View.GONE, binding!!.developerOptionsContainer)

        observeUseCaseForDarkTheme()

        return view
    }

    private fun initLegalLinks() {
        val currentBinding = binding!!
        // One listener instance serves the terms, privacy, cookie and profile rows: each opens its
        // page in the web view.
        val linkClickListener = View.OnClickListener { row ->
            val (title, url) = when (row) {
                // Rows are matched by view identity; any other view, here only myProfileOption,
                // falls through to the profile page.
                currentBinding.terms.root -> R.string.termsOfUse to R.string.terms_url
                currentBinding.privacy.root -> R.string.privacyPolicy to R.string.privacy_url
                currentBinding.cookie.root -> R.string.cookiePolicy to R.string.cookie_url
                else -> R.string.profile to R.string.profile_url
            }
            navigationUtils.openWebView(getString(title), getString(url), showInWindow = false)
        }

        val consentTitle = currentBinding.editConsentContainer.externalLinkTitle
        consentTitle.text = getString(R.string.editConsent)
        ContentDescriptions.set(consentTitle, R.string.tvCookieSettingsTitle, null)

        val termsTitle = currentBinding.terms.externalLinkTitle
        termsTitle.text = String.format("%s", getString(R.string.termsOfUse))
        ContentDescriptions.set(termsTitle, R.string.tvTermsOfUseTitle, null)

        val privacyTitle = currentBinding.privacy.externalLinkTitle
        privacyTitle.text = String.format("%s", getString(R.string.privacyPolicy))
        ContentDescriptions.set(privacyTitle, R.string.tvPrivacyDeclarationTitle, null)

        val cookieTitle = currentBinding.cookie.externalLinkTitle
        cookieTitle.text = String.format("%s", getString(R.string.cookiePolicy))
        ContentDescriptions.set(cookieTitle, R.string.tvCookieStatementTitle, null)

        currentBinding.terms.root.setOnClickListener(linkClickListener)
        currentBinding.privacy.root.setOnClickListener(linkClickListener)
        currentBinding.cookie.root.setOnClickListener(linkClickListener)
        currentBinding.myProfileOption.setOnClickListener(linkClickListener)
    }

    private fun initConsentSettings() {
        // With consent disabled in remote config the row is hidden and the consent SDK is neither
        // initialized nor listened to.
        val isConsentEnabled = AppXApp.remoteConfig.applicationComponent.isConsentEnabled
        binding!!.editConsentContainer.let {
            if (isConsentEnabled) {
                // The SDK is initialized only on first use; later views reuse the existing
                // instance.
                if (ConsentManager2.sdk == null) ConsentManager2.initialize(requireContext())
                if (!wasRestored) {
                    ConsentManager2.addListener(this)
                    wasRestored = false
                }

                // The same click path used by other rows receives this row's taps, tagged with 3.
                it.root.setOnClickListener(ViewClickDispatcher(3, this))
            } else it.root.visibility = View.GONE
        }
    }

    override fun onViewsDismissed() {
    }

    override fun onConsentChanged(isConsentGiven: Boolean) {
    }

    /**
     * Tells the user their consent change took effect once the consent UI closes.
     */
    override fun onConsentUiClosed() {
        toastUtils.show(R.string.consent_changed_message, MessageType.INFO)
    }

    override fun onError(
            errorCode: Int,
            error: OTResponse
    ) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed only when the fragment itself is destroyed, not when its view
        // is, matching registration that outlives a single view.
        ConsentManager2.removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the toolbar shows the settings variant after returning from
        // another screen; no-op when listener is null.
        listener?.setToolbar(ToolbarType.SETTINGS, null)
    }

    private fun observeUseCaseForDarkTheme() {
        // Runs the use case with Unit input. Only a SUCCESS result carrying non-null ThemeSettings
        // updates the state; failures or null data leave the dark-theme row as it was.
        viewModel.execute(viewModel.useCase, Unit) {
            if (it.status == UseCaseResult.Status.SUCCESS) {
                val themeSettings = it.data as ThemeSettings?
                themeSettings?.let {
                    viewModel.stateLiveData.value = ThemeSettingState.ThemeSetting(themeSettings)
                }
            }
        }
    }

    private fun initSummaries() {
        // For a version name x and code n this yields "Version x (n)".
        binding!!.tvVersion.text = String.format(
                "Version %s (%d)",
                BuildConfig.VERSION_NAME,
                BuildConfig.VERSION_CODE
        )
    }

    private fun initAutoPlay() {
        // A missing autoplay_main_station key defaults to true, so a fresh install shows On.
        binding!!.stateAutoplayText.text = if (sharedPreferenceManager.sharedPreferences.getBoolean("autoplay_main_station", true)) {
            getString(R.string.on)
        } else {
            getString(R.string.off)
        }
        // The push-notifications row decides between navigation and dialog at tap time, since
        // permission may change while the screen is open.
        binding!!.pushNotificationsContainer.setOnClickListener(PushNotificationsClickListener(this))
        binding!!.darkThemeContainer.setOnClickListener(ScreenClickListener(2, this))
        binding!!.autoplayContainer.setOnClickListener(ViewClickListener(2, this))
    }

    /**
     * Passed to the dialog as a method reference; it dismisses only when the dialog is currently
     * visible.
     */
    fun dismissPushNotificationDialog() {
        if (pushNotificationsDialog?.isVisible!!) {
            pushNotificationsDialog?.dismiss()
        }
    }

    override fun onBannerShown() {
    }
}
