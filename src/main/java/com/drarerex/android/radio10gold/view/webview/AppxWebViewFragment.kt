/*
 * Shows a web page inside the main activity and connects it to app navigation, analytics and the
 * player. onAttach pulls collaborators from the app component and registers a launcher whose
 * result goes back to the chrome client's pending file callback. onCreateView reads the fragment
 * arguments, configures and loads the WebView, and hands the chrome and web view clients small
 * action objects that call back into this fragment. onDestroyView undoes the view-level changes
 * (orientation, player flag, WebView) and emits events on the event bus. onDestroy then releases
 * the vodcast handler for embed pages and the disposables.
 */
package com.drarerex.android.radio10gold.view.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.MainActivity
import com.drarerex.android.radio10gold.businesslogic.repository.player.VodcastSyncHandler
import com.drarerex.android.radio10gold.constants.ToolbarType
import com.drarerex.android.radio10gold.databinding.FragmentWebViewBinding
import com.drarerex.android.radio10gold.di.AppComponentImpl
import com.drarerex.android.radio10gold.tracking.ScreenType
import com.drarerex.android.radio10gold.tracking.Screen
import com.drarerex.android.radio10gold.tracking.group.NavigationAnalytics
import com.drarerex.android.radio10gold.tracking.group.ScreenTracker
import com.drarerex.android.radio10gold.utils.NavigationUtils
import com.drarerex.android.radio10gold.utils.extensions.bindTopBarButtons
import com.drarerex.android.radio10gold.view.MainActivityFragment
import com.drarerex.android.radio10gold.view.MainEventBus
import com.drarerex.android.radio10gold.view.settings.devoptions.NavigateUpClickListener
import com.drarerex.android.radio10gold.view.ui.hideWith

import io.reactivex.rxjava3.disposables.CompositeDisposable

import com.drarerex.android.radio10gold.R

import timber.log.Timber

class AppxWebViewFragment : MainActivityFragment() {

    lateinit var appXAnalyticsManager: ScreenTracker

    lateinit var navigationAnalytics: NavigationAnalytics

    lateinit var navigationManager: MainEventBus

    lateinit var appXUtils: NavigationUtils

    /**
     * Assigned in onCreateView; the launcher callback reads it, so a result can only be handled
     * once the view has been created.
     */
    private lateinit var appXWebChromeClient: AppXWebChromeClient

    private var destinationUrl: String = ""

    /**
     * Non-null only between onCreateView and onDestroyView; actions use safe calls so they do
     * nothing after it is cleared.
     */
    var binding : FragmentWebViewBinding? = null

    private val disposables: CompositeDisposable = CompositeDisposable()

    var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    private var toolbarVisible = false

    /**
     * Decides in onDestroy whether the vodcast handler is disposed; stays false if onCreateView
     * never ran, so the lateinit handler is then never touched.
     */
    private var isKijkEmbed = false

    private lateinit var playerVodcastSyncHandler : VodcastSyncHandler

    override fun onAttach(context: Context) {
        val component = (AppXApp.appComponent as AppComponentImpl)

        appXAnalyticsManager = component.createTrackingGroupAnalytics()
        navigationManager = component.viewProvider.get()
        navigationAnalytics = NavigationAnalytics(component.createTrackingAnalytics())

        appXUtils = component.utilsProvider.get()
        // Registered in onAttach, so registration happens before the fragment is created.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // Passes the chosen file or the camera photo back to the page
                val uris = if (result.resultCode == Activity.RESULT_OK) {
                    // Prefers the returned data URI and falls back to the camera image path; if
                    // both are null, or the result is not OK, null is passed.
                    val picked = result.data?.dataString ?: appXWebChromeClient.cameraImagePath
                    picked?.let { arrayOf(Uri.parse(it)) }
                } else {
                    null
                }
                appXWebChromeClient.filePathCallback?.onReceiveValue(uris)
                // Cleared after each delivery so one chooser request receives exactly one answer.
                appXWebChromeClient.filePathCallback = null
            }

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = layoutInflater.inflate(R.layout.fragment_web_view, container, false)
        binding = FragmentWebViewBinding.bind(view)

        arguments?.getString("WebViewActivityTitle")?.let { title ->
            binding!!.pageTitle.text = title
        }

        arguments?.getString("WebViewAnalyticsActivityTitle")?.let { analyticTitle ->
            appXAnalyticsManager.trackScreenView(Screen.ArticleScreen(analyticTitle, ScreenType.INDEX))
        }

        listener?.setToolbar(ToolbarType.HIDE, null)

        // With arguments present getBoolean returns false for a missing key, so the else branch
        // runs; the block is skipped only when there are no arguments.
        arguments?.getBoolean("WebViewShowInWindow")
            ?.let { showInWindow ->
                if (showInWindow) {
                    binding!!.apply {
                        contactStudioButton.bindTopBarButtons(
                            navigationAnalytics = navigationAnalytics,
                            appXRemoteConfig = AppXApp.remoteConfig,
                        )
                        hideWith(pageTitle)
                    }
                } else {
                    binding!!.apply {
                        hideWith(contactStudioButton, settingsButton)
                    }
                    navigationManager.searchClicks.onNext(Unit)
                }
            }

        // A missing URL leaves destinationUrl at its default and is only logged.
        arguments?.getString("WebViewActivityDestinationURL")?.let {
            destinationUrl = it
        } ?: Timber.d("Destination URL is null")

        binding!!.apply {
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            with(webView.settings) {
                allowFileAccess = true
                setSupportZoom(true)
                builtInZoomControls = true
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                mediaPlaybackRequiresUserGesture = false
            }
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

            // A new handler is built on each view creation and given the player and progress
            // managers before the page is loaded.
            playerVodcastSyncHandler = VodcastSyncHandler(view.context).apply {
                val component = AppXApp.appComponent as AppComponentImpl
                appxPlayerManager = component.playerProvider.get()
                progressManager = component.progressProvider.get()
            }

            // Stays set while this view exists and is cleared again in onDestroyView.
            MainActivity.skipPlayerCollapseOnBack = true

            appXWebChromeClient = AppXWebChromeClient(
                this@AppxWebViewFragment,
                HideLoadingAction(this@AppxWebViewFragment),
                UnlockOrientationAction(this@AppxWebViewFragment),
                LockPortraitAction(this@AppxWebViewFragment)
            )
            webView.webChromeClient = appXWebChromeClient

            webView.webViewClient = AppXWebViewClient(
                WebViewReadyAction(this@AppxWebViewFragment)
            )

            // Only URLs with exactly this prefix count as embeds, which makes onDestroy dispose
            // the handler.
            isKijkEmbed = arguments?.getString("WebViewActivityDestinationURL")
                ?.startsWith("https://embed.kijk.nl/?&autoplay=1") == true

            webView.loadUrl(destinationUrl)
            // The handler is exposed to the page's JavaScript under the name androidWebview.
            webView.addJavascriptInterface(playerVodcastSyncHandler, "androidWebview")

            backButton.setOnClickListener(NavigateUpClickListener())
            settingsButton.setOnClickListener{
                navigationManager.settingsClicks.onNext(Unit)
            }
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isKijkEmbed) {
            with (playerVodcastSyncHandler) {
                dispose()
            }
        }
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Restores portrait in case the chrome client unlocked rotation while the page was open.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Emits only when the argument is true and toolbarVisible is false; the argument defaults
        // to false.
        if (arguments?.getBoolean("showToolbarOnExit", false) == true && !toolbarVisible) {
            navigationManager.playClicks.onNext(Unit)
        }
        navigationManager.settingsClicks.onNext(Unit)
        MainActivity.skipPlayerCollapseOnBack = false
        // The WebView is destroyed while the binding still holds it, then the binding is dropped
        // to release the view hierarchy.
        binding!!.webView.destroy()
        binding = null
    }
}
