/*
 * Holds the splash screen until startup work and consent are done, then hands off to the main UI.
 * The fragment registers with the startup coordinator and the consent manager in onCreateView and
 * unregisters in onDestroy. Their callbacks and onResume all lead into one completion check. That
 * check waits while a force update is pending or consent is still open. Once every startup worker
 * is done, it completes the startup subject and opens the drawer; until then it shows the loading
 * animation. When the remote-config worker finishes, the remote minimum version is compared with
 * the built-in one and may route to the force-update screen.
 */
package com.drarerex.android.radio10gold.view.splashscreen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.v2.consent.ConsentListener
import com.drarerex.android.radio10gold.businesslogic.v2.consent.ConsentManager2
import com.drarerex.android.radio10gold.constants.ToolbarType
import com.drarerex.android.radio10gold.databinding.SplashScreenFragmentBinding
import com.drarerex.android.radio10gold.di.AppComponentImpl
import com.drarerex.android.radio10gold.startup.AppXStartupManager
import com.drarerex.android.radio10gold.startup.AppXStartupWorkerStatus
import com.drarerex.android.radio10gold.startup.StartupListener
import com.drarerex.android.radio10gold.utils.NavigationUtils
import com.drarerex.android.radio10gold.view.MainActivityFragment
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import com.drarerex.android.radio10gold.R

class SplashScreenFragment : MainActivityFragment(), ConsentListener,
    StartupListener {

    /**
     * Nullable so it can be dropped in onDestroy; later callbacks reach it only through safe
     * calls.
     */
    private var binding: SplashScreenFragmentBinding? = null
    /**
     * Starts false and is set only by checkIfForceUpdate. Once true, the completion check returns
     * early, so the splash never completes.
     */
    private var forceUpdate = false
    lateinit var navigationUtils: NavigationUtils
    private val disposables = CompositeDisposable()

    /**
     * Used as the prefix of every log line this fragment writes.
     */
    val screenName: String
        get() = "SplashScreenFragment"

    override fun onAttach(context: Context) {
        // Fetched before super.onAttach, so it is ready before any callback can navigate.
        navigationUtils = (AppXApp.appComponent as AppComponentImpl).utilsProvider.get()
        super.onAttach(context)
        listener?.setToolbar(ToolbarType.HIDE, null)
    }

    override fun onViewsDismissed() {
        // Ignore
    }

    fun logEvent(
        event: String,
        eventClassName: String
    ) {
        Timber.i("$screenName | $eventClassName | $event")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? { // Inflate the layout for this fragment
        logInfo("onCreateView()")
        // Both registrations are undone in onDestroy.
        AppXApp.startupCoordinator.addListener(this)
        ConsentManager2.addListener(this)
        // The consent SDK starts behind the splash; its banner decides when consent is initialized.
        if (ConsentManager2.sdk == null) ConsentManager2.initialize(requireContext())

        binding = SplashScreenFragmentBinding.inflate(layoutInflater, container, false)

        // The rvLoading view is taken out of the inflated tree, so only the views left in root can
        // be shown.
        binding!!.root.removeView(binding!!.rvLoading)
        return binding!!.root
    }

    /**
     * Besides the Timber line, a forceLog call is also recorded in the Crashlytics log.
     */
    fun logInfo(
        info: String,
        length: Int = 0,
        forceLog: Boolean = false
    ) {
        Timber.i("$screenName | $info")
        if (forceLog) FirebaseCrashlytics.getInstance().log("$screenName: $info")
    }

    override fun onDestroy() {
        logInfo("onDestroy()")
        ConsentManager2.removeListener(this)
        disposables.dispose()
        AppXApp.startupCoordinator.removeListener(this)
        binding = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        logInfo("onResume()")
        // Re-checks on every resume, because a startup or consent callback may have fired while
        // the fragment was paused.
        checkIfSplashScreenShouldComplete()
    }

    /**
     * Gates leaving the splash. It does nothing if the remote config instance is still null, and
     * it waits for a later callback or resume to try again.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun checkIfSplashScreenShouldComplete() {
        if (AppXApp.remoteConfigInstance != null) {
            // Consent counts as completed when the remote config disables consent or the consent
            // manager is initialized.
            val consentCompleted =
                !AppXApp.remoteConfig.applicationComponent.isConsentEnabled || ConsentManager2.isConsentInitialized
            // This holds the coordinator itself, not a Boolean; allWorkersDone() is asked again at
            // the actual decision.
            val startupCompleted: AppXStartupManager = AppXApp.startupCoordinator

            val message = java.lang.StringBuilder()
            message.append("Force update: ")
            message.append(forceUpdate)
            message.append(" | ")
            message.append("Consent completed: ")
            message.append(consentCompleted)
            message.append(" | ")
            message.append("Video completed: ")
            message.append("hasSplashVideoFinished")
            message.append(" | ")
            message.append("Startup completed: ")
            message.append(startupCompleted.allWorkersDone())

            val msg = message.toString()
            logInfo("checkIfSplashScreenShouldComplete() | $msg")
            (activity?.application as? AppXApp)?.addStartupLog(msg)

            // Force update wins over everything, even when all startup work and consent are done.
            if (forceUpdate) {
                return
            }

            if (!consentCompleted) {
                return
            }

            try {
                if (startupCompleted.allWorkersDone()

                ) {
                    AppXApp.startupSubject.onComplete()
                    listener?.openDrawer()
                } else {
                    // Startup work is still pending, so the loading animation is shown and the
                    // next onAllWorkCompleted or onConsentChanged re-runs this check.
                    binding?.loadingAnimation?.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                logInfo("checkIfSplashScreenShouldComplete() | Unable to complete start up")
            }
        } else {
            logInfo("checkIfSplashScreenShouldComplete() | Remote config not initialized.")
        }
    }

    override fun onError(
        responseCode: Int,
        error: OTResponse
    ) {
        // Only an error whose own responseCode is 6 leads to the no-internet screen; every other
        // consent error is ignored here.
        if (error.responseCode == 6) {
            logInfo("onConsentError() | No Internet connection!", forceLog = true)
            navigationUtils.navigateToNoInternetScreen(false)
        }
    }

    override fun onAllWorkCompleted() {
        checkIfSplashScreenShouldComplete()
    }

    /**
     * The remote-config worker triggers the force-update check whatever its status; other ids,
     * status and duration are ignored.
     */
    override fun onWorkerCompleted(id: String, status: AppXStartupWorkerStatus, duration: Long) {
        when (id) {
            "FirebaseRemoteConfigStartupWorker" -> {
                checkIfForceUpdate()
            }
        }
    }

    private fun checkIfForceUpdate() {
        val forceUpdateFromRemoteConfig = AppXApp.remoteConfig.forceUpdate
        val forceUpdateFromRemoteConfigMinVersion =
            forceUpdateFromRemoteConfig.minimumVersion
        val versionNumbers = forceUpdateFromRemoteConfigMinVersion
            .split(".")
        // Every dot-separated part must parse as an Int. Something like "8.x" fails, which skips
        // the comparison and leaves forceUpdate at its earlier value.
        val isVersionValid = versionNumbers.all {
            try {
                it.toIntOrNull() != null
            } catch (e: Exception) {
                false
            }
        }
        if (isVersionValid) {
            // The built-in current version; despite the name, this holds all three parts.
            val currentMajorVersion = "8.4.0".split(".")

            logInfo("checkIfForceUpdate() | Minimum version: $forceUpdateFromRemoteConfigMinVersion Current version: 8.4.0 Force update: $forceUpdate")

            val minimumVersionNumbers: List<Int> = versionNumbers
                .map {
                    try {
                        it.toInt()
                    } catch (e: NumberFormatException) {
                        0
                    }
                }

            val currentVersionNumbers: List<Int> = currentMajorVersion
                .map {
                    try {
                        it.toInt()
                    } catch (e: NumberFormatException) {
                        0
                    }
                }

            // A missing part of the minimum, as in "9" or "8.5", counts as 0. Extra parts beyond
            // the third are ignored.
            val minimumVersionMajor = minimumVersionNumbers[0]
            val minimumVersionMinor = minimumVersionNumbers.getOrElse(1) { 0 }
            val minimumVersionPatch = minimumVersionNumbers.getOrElse(2) { 0 }
            val currentVersionMajor = currentVersionNumbers[0]
            val currentVersionMinor = currentVersionNumbers[1]
            val currentVersionPatch = currentVersionNumbers[2]
            // The versions are compared part by part. With current 8.4.0, minimum "9" gives true
            // on the major part, and "8.5" gives true because 5 > 4 and 8 >= 8. "8.4.1" gives true
            // because 1 > 0 with minor and major equal. "7.9.0" gives false because its major is
            // lower.
            val shouldForceUpdate = minimumVersionMajor > currentVersionMajor ||
                (minimumVersionMinor > currentVersionMinor && minimumVersionMajor >= currentVersionMajor) ||
                (
                    minimumVersionPatch > currentVersionPatch && minimumVersionMinor >=
                        currentVersionMinor && minimumVersionMajor >=
                        currentVersionMajor
                    )

            forceUpdate = shouldForceUpdate
        } else {
            logInfo("checkIfForceUpdate() | Force update version is not valid, ignoring the check.")
        }

        // This reads the field, not this call's result, so a force update set earlier still
        // navigates even when this call's version string was invalid.
        if (forceUpdate) {
            (activity?.application as? AppXApp)?.addStartupLog("Force update activated.")
            listener?.showSearch()
            navigationUtils.navigate(R.id.action_splashScreenFragment_to_forceUpdateFragment, null)
        }
    }

    override fun onBannerShown() {
        // Ignore
    }

    override fun onConsentUiClosed() {
        // Ignore
    }

    /**
     * Any consent change, given or withdrawn, re-runs the completion check, since consent may now
     * count as initialized.
     */
    override fun onConsentChanged(isConsentGiven: Boolean) {
        checkIfSplashScreenShouldComplete()
    }
}
