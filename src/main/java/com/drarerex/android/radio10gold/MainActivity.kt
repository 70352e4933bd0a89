/*
 * Runs the app's single main screen. onCreate injects dependencies, waits for the startup
 * coordinator and either restores saved player and collection state or shows a splash graph.
 * onStartupCompleted merges the MainEventBus streams into one subscription, and switchToNextScreen
 * gates on force update, network and the loaded navigation list before initializeMainScreen builds
 * one bottom-navigation tab and NavHostFragment per NavigationModel. The player bottom sheet is
 * driven through playerBottomSheetBehavior and playerState. Deeplinks held in the intent are
 * consumed only after playerViewCreated has set the shared isPlayerViewCreated flag. onDestroy
 * clears the pending deeplink state, the subscriptions, the player and the socket.
 */
package com.drarerex.android.radio10gold

import com.drarerex.android.radio10gold.utils.extensions.findImageUrl
import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonIOException
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.model.v2.AppXActiveCollection
import com.drarerex.android.radio10gold.businesslogic.repository.NetworkMonitor
import com.drarerex.android.radio10gold.businesslogic.v2.analitycs.PlayerAnalyticsManager
import com.drarerex.android.radio10gold.businesslogic.v2.auto.AutoMediaManager
import com.drarerex.android.radio10gold.businesslogic.v2.consent.ConsentManager2
import com.drarerex.android.radio10gold.businesslogic.v2.deeplink.DeeplinkManager
import com.drarerex.android.radio10gold.businesslogic.v2.deeplink.DeeplinkType
import com.drarerex.android.radio10gold.businesslogic.v2.player.AppXPlayerManager
import com.drarerex.android.radio10gold.constants.MessageType
import com.drarerex.android.radio10gold.constants.NavigationTabMap
import com.drarerex.android.radio10gold.constants.ToolbarType
import com.drarerex.android.radio10gold.databinding.ActivityMainBinding
import com.drarerex.android.radio10gold.startup.AppXStartupWorkerStatus
import com.drarerex.android.radio10gold.startup.StartupListener
import com.drarerex.android.radio10gold.tracking.ScreenType
import com.drarerex.android.radio10gold.tracking.Screen
import com.drarerex.android.radio10gold.tracking.enums.AppXLifecycleEventType
import com.drarerex.android.radio10gold.tracking.group.LifecycleAnalytics
import com.drarerex.android.radio10gold.tracking.group.NavigationAnalytics
import com.drarerex.android.radio10gold.tracking.group.ScreenTracker
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics
import com.drarerex.android.radio10gold.utils.CollectionTypeAdapter
import com.drarerex.android.radio10gold.utils.NavigationHelper
import com.drarerex.android.radio10gold.utils.Logger
import com.drarerex.android.radio10gold.utils.NavigationUtils
import com.drarerex.android.radio10gold.utils.ToastUtils
import com.drarerex.android.radio10gold.utils.extensions.BackStackNavigationListener
import com.drarerex.android.radio10gold.utils.extensions.NavigationItemSelectListener
import com.drarerex.android.radio10gold.utils.extensions.findOrAddNavHost
import com.drarerex.android.radio10gold.utils.extensions.bindTopBarButtons
import com.drarerex.android.radio10gold.view.MainActivityInterface
import com.drarerex.android.radio10gold.view.MainActivityView
import com.drarerex.android.radio10gold.view.MainEventBus
import com.drarerex.android.radio10gold.view.player.PlayerBottomSheetBehaviour
import com.drarerex.android.radio10gold.view.player.PlayerBottomSheetDirection
import com.drarerex.android.radio10gold.view.player.PlayerFragment
import com.drarerex.android.radio10gold.view.player.PlayerHost
import com.drarerex.android.radio10gold.view.player.PlayerSheetController
import com.drarerex.android.radio10gold.view.player.PlayerCloseListener
import com.drarerex.android.radio10gold.view.player.PlayerState
import com.drarerex.android.radio10gold.view.ui.PlayerNestedScrollView
import com.drarerex.android.radio10gold.view.ui.behavior.PlayerBottomSheetBehavior
import com.drarerex.android.radio10gold.view.ui.ContentDescriptions
import com.drarerex.android.radio10gold.view.ui.setViewsVisibility
import com.drarerex.android.repositories.models.collections_item.NavigationModel
import com.drarerex.android.repositories.models.properties.ImageType
import com.drarerex.android.repositories.util.WebSocketManager
import com.drarerex.android.repositories.models.collections.CollectionModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.io.IOException
import java.io.StringWriter
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import com.drarerex.android.radio10gold.R

/**
 * Acts as the view that MainViewModel calls back into (onCreate assigns mainViewModel.view = this)
 * and as the host and controller of the player sheet, so the player fragment and the view model
 * both reach this object through its interfaces.
 */
class MainActivity : AppCompatActivity(), MainActivityView, MainActivityInterface, StartupListener, Logger, PlayerHost,
	PlayerSheetController, com.drarerex.android.radio10gold.view.player.PlayerBottomSheetCallback, PlayerCloseListener {

	@Inject
	lateinit var mainViewModel: MainViewModel

	@Inject
	lateinit var navigationAnalytics: NavigationAnalytics

	@Inject
	lateinit var appXAnalyticsManager: ScreenTracker

	@Inject
	lateinit var navigationUtils: NavigationUtils

	@Inject
	lateinit var appXPlayerManager: AppXPlayerManager

	@Inject
	lateinit var playerAnalytics: AppXPlayerAnalytics

	@Inject
	lateinit var appXPlayerAnalyticsManager: PlayerAnalyticsManager

	/**
	 * Its subjects feed the merged subscription built in onStartupCompleted; trackingEvents is
	 * also pushed to directly from this class, and pendingIntent is read and cleared in
	 * switchToNextScreen.
	 */
	@Inject
	lateinit var navigationManager: MainEventBus

	@Inject
	lateinit var networkChangeRepository: NetworkMonitor

	/**
	 * Only the presence of "on_boarding_complete" is checked, not its value.
	 */
	@Inject
	lateinit var sharedPreferences: SharedPreferences

	/**
	 * Its preferences supply "last_used_item_menu", the tag of the tab reopened when no deeplink
	 * asks for one.
	 */
	@Inject
	lateinit var sharedPreferencesManager: ProfileStore

	@Inject
	lateinit var lifecycleAnalytics: LifecycleAnalytics

	@Inject
	lateinit var deeplinkNavigator: NavigationHelper

	@Inject
	lateinit var toastUtils: ToastUtils

	@Inject
	lateinit var deeplinkManager: DeeplinkManager

	@Inject
	lateinit var autoMediaManager: AutoMediaManager

	/**
	 * Assigned in onCreate after injection; updateToolbar and hideBottomNavigation return early
	 * while it is still unset.
	 */
	lateinit var viewBinding: ActivityMainBinding

	/**
	 * Once true, switchToNextScreen returns before the network check and never shows the main
	 * screen; nothing in this class sets it back to false.
	 */
	var isForceUpdateEnforced: Boolean = false
	/**
	 * Null means not loaded yet and an empty list leads to the error screen. Within this class
	 * only switchToNextScreen assigns it, replacing null with an empty list.
	 */
	var navigations: List<NavigationModel>? = null
	/**
	 * Passed to trackLifecycleWithConditions, which tracks nothing while it is false; this class
	 * only reads it.
	 */
	var isNavigationReady: Boolean = false
	/**
	 * Set in playerViewCreated when a deeplink was consumed there, which makes that method restore
	 * the saved playout instead of opening the main station.
	 */
	var isDeeplinkConsumed: Boolean = false
	/**
	 * A null name is sent as an empty string in every Screen.DetailScreen built from it.
	 */
	var screenName: String? = null
	/**
	 * Null until initializeMainScreen runs, and also null if the sheet's behavior is not this
	 * subclass. Every use goes through ?., so before that point sheet changes do nothing,
	 * isPlayerExpanded is false and back goes straight to super.
	 */
	var playerBottomSheetBehavior: PlayerBottomSheetBehavior<PlayerNestedScrollView>? = null
	var playerFragment: PlayerFragment? = null
	/**
	 * Disposed and replaced on each initializeMainScreen call, so only one active-collection
	 * subscription is live at a time.
	 */
	var playerDisposable: Disposable? = null
	/**
	 * Mirrors the last value of WebSocketManager.connectionState; the network subscription in
	 * onCreate reads it.
	 */
	var isReconnectNeeded: Boolean = false
	/**
	 * Set while the tabs are being built, so a nested initializeMainScreen call skips the tab
	 * setup.
	 */
	var isSettingUpNavigation: Boolean = false
	var isPlayerAttached: Boolean = false

	override val logTag: String = "MainActivity"
	val disposables: CompositeDisposable = CompositeDisposable()
	/**
	 * Saved by enum name under "player_state"; onCreate compares that string with "EXPANDED".
	 */
	var playerState: PlayerState = PlayerState.MINIMIZED
	/**
	 * Per activity instance: the first ready tracking call records START and every later one
	 * records OPEN.
	 */
	var isFirstLaunch: Boolean = true
	/**
	 * Used only to write the active collection; reading it back in onCreate uses a builder with
	 * CollectionTypeAdapter registered.
	 */
	val gson: Gson = Gson()

	companion object {
		@JvmField
		var isPlayerViewCreated: Boolean = false

		@JvmField
		var skipPlayerCollapseOnBack: Boolean = false

		@JvmField
		var isTablet: Boolean = false

		@JvmStatic
		fun onPlayerExpanded(activity: MainActivity) {
			activity.setPlayerBackgroundTransparent(false)
			activity.lifecycleAnalytics.trackPlayerSheetState(PlayerBottomSheetBehaviour.EXPANDED)
			activity.appXPlayerManager.setPlayerExpanded(true)
			val state = PlayerState.EXPANDED
			activity.playerState = state
			activity.appXPlayerAnalyticsManager.onPlayerStateChanged(state)
			val fragment = activity.playerFragment
			if (fragment != null) {
				val playerViewModel = fragment.viewModel
				val trackingUseCase = playerViewModel.playerMovementUseCases
				val analytics = trackingUseCase.appXAnalyticsManager
				// The screen under the player is kept, so collapsing the player tracks it again.
				trackingUseCase.tracker = Screen.DetailScreen(activity.screenName ?: "", ScreenType.ROOT)
				analytics.trackPlayerState(state)
				trackingUseCase.navigationManager.trackingEvents.onNext(Screen.PlayerScreen("player expanded"))
			}
			// Nothing in this method shows the bottom navigation again.
			setViewsVisibility(*arrayOf<View>(activity.viewBinding.bottomNavigation), visibility = View.GONE)
		}
	}

	/**
	 * The order matters: process-restart check, current activity, injection, player setup,
	 * super.onCreate, layout, startup wait or start, state restore, then the network and socket
	 * subscriptions.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		// A saved bundle without a configuration change on API 28 or later is treated as a process
		// restart. The app relaunches its task from the launch intent and ends the process, so
		// nothing below runs for that bundle.
		if (savedInstanceState != null && !AppXApp.appState.isConfigurationChange && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// The !! throws if the package has no launch intent.
			val launchIntent = packageManager.getLaunchIntentForPackage(packageName)!!
			startActivity(Intent.makeRestartActivityTask(launchIntent.component))
			Runtime.getRuntime().exit(0)
		}

		AppXApp.currentActivity = this
		log("initializeDependencyInjection()", remote = true)
		AppXApp.appComponent.inject(this)

		appXPlayerManager.initialize()

		appXPlayerAnalyticsManager.onPlayerReady()

		log("onCreate() | Saved instance state: $savedInstanceState", remote = true)

		// Runs after injection, so the injected fields are already set when super restores
		// fragments.
		super.onCreate(savedInstanceState)

		viewBinding = ActivityMainBinding.inflate(layoutInflater)
		setContentView(viewBinding.root)

		// Request runtime permission for notifications
		if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
			&& Build.VERSION.SDK_INT >= 33
		) {
			ActivityCompat.requestPermissions(this, arrayOf("android.permission.POST_NOTIFICATIONS"), 1)
		}

		// Check if startup has finished.
		val startupManager = AppXApp.startupCoordinator
		// When startup is already done, onStartupCompleted runs synchronously here. Otherwise this
		// activity registers as a listener, the trigger emits to start startup, and the bottom
		// navigation and player stay hidden until it finishes.
		if (startupManager.isCompleted()) {
			log("onCreate() | Startup completed. Initializing the Main Activity.", remote = true)
			onStartupCompleted()
		} else {
			log("onCreate() | Startup not completed, initialization pending...", remote = true)
			startupManager.addListener(this)
			AppXApp.startupTrigger.onNext(Unit)
			prepareStartupLayout()
		}

		// Load state
		mainViewModel.view = this
		val viewModel = mainViewModel
		if (savedInstanceState != null) {
			// When the flag is false only the two flags are restored and the main screen is not
			// built here.
			val isStartupFinished = savedInstanceState.getBoolean("startup-finished", false)
			viewModel.isStartupFinished = isStartupFinished
			viewModel.isMainScreenInitialized = true
			if (isStartupFinished) {
				viewModel.activeIndex = savedInstanceState.getInt("ACTIVE_INDEX", 0)
				val collectionJson = savedInstanceState.getString("ACTIVE_COLLECTION", "")
				// A failed parse only logs; activeCollection keeps its previous value and the rest
				// of the restore goes on.
				try {
					viewModel.activeCollection = GsonBuilder()
						.registerTypeAdapter(CollectionModel::class.java, CollectionTypeAdapter())
						.create()
						.fromJson(collectionJson, AppXActiveCollection::class.java)
				} catch (e: Exception) {
					viewModel.log("AppXCollectionAdapter couldn't deserialize")
				}
				viewModel.isPlayerRunning = savedInstanceState.getBoolean("IS_PLAYER_RUNNING", false)
				viewModel.timerState = savedInstanceState.getLong("TIMER_STATE", 0L)
				// view was set to this a few lines above, so this builds the main screen at once
				// from the restored navigations.
				viewModel.view?.initializeMainScreen()
				AppXApp.appState.isMainScreenShown = true
				// Compares with the enum name that onSaveInstanceState stored from playerState.
				if (savedInstanceState.getString("player_state", "MINIMIZED") == "EXPANDED") {
					viewModel.isPlayerExpanded = true
				}
			}
		} else {
			// A fresh start marks the main screen as not shown and begins with the splash flow.
			AppXApp.appState.isMainScreenShown = false
			viewModel.view?.startSplashScreen()
		}

		// The socket reconnects only when the network comes back and the socket layer has reported
		// that a reconnect is needed; both subscriptions are added to disposables, so they end
		// at onDestroy.
		networkChangeRepository.connectionState
			.doOnNext { isConnected ->
				if (isConnected && isReconnectNeeded) {
					WebSocketManager.scheduleReconnect()
				}
			}
			.subscribe().also { disposables.add(it) }
		WebSocketManager.connectionState
			.doOnNext { value ->
				isReconnectNeeded = value
			}
			.subscribe().also { disposables.add(it) }
	}

	/**
	 * Turns each event-bus stream into a handler built with this activity (map or doAfterNext) and
	 * merges them into one subscription, so an error from any stream ends the whole merged
	 * subscription.
	 */
	override fun onStartupCompleted() {
		log("onStartupCompleted()")

		val navigationEvents = navigationManager.navigationItems
			.map(ListUpdateHandler(this))
		val titleEvents = navigationManager.titles
			.doAfterNext(TitleEventConsumer(this))
		val trackingEvents = navigationManager.trackingEvents
			.map(AnalyticsEventHandler(this))
		val navigateUpEvents = navigationManager.backClicks
			.doAfterNext(NavigateUpEventConsumer(this))
		val collectionEvents = navigationManager.overviewClicks
			.map(GenericModelSelectionHandler<Any, Unit>(this))
		val messageEvents = navigationManager.stationChanges
			.map(ToastMessageHandler(this))
		val playerSheetEvents = navigationManager.bottomSheetStates
			.map(PlayerBottomSheetConsumer<Any, Unit>(this))
		val backButtonEvents = navigationManager.closeClicks
			.doAfterNext(BackButtonEventConsumer(this))
		val greetingEvents = navigationManager.refreshClicks
			.doAfterNext(GreetingEventConsumer(this))
		val deeplinkEvents = navigationManager.visibilityChanges
			.map(ViewVisibilityHandler(this))
		// throttleFirst passes only the first click in each 1000 ms window, so two taps 300 ms
		// apart open one item. It emits on a computation scheduler, which is why observeOn brings
		// the handler back to the main thread.
		val clickEvents = navigationManager.collectionItems
			.throttleFirst(1000, TimeUnit.MILLISECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.map(PromotionClickHandler(this))
		val settingsEvents = navigationManager.settingsClicks
			.doAfterNext(SettingsEventConsumer(this))
		// A deeplink's tab index selects that tab.
		val tabEvents = navigationManager.positions
			.map(BottomNavSelector(this))
		// A failed navigation load opens the error screen.
		val errorEvents = navigationManager.errors
			.map(ErrorRecoveryFunction(this))

		val navigationDisposable =
			Observable.mergeArray<Any>(
				navigationEvents,
				titleEvents,
				trackingEvents,
				navigateUpEvents,
				collectionEvents,
				messageEvents,
				playerSheetEvents,
				backButtonEvents,
				greetingEvents,
				deeplinkEvents,
				clickEvents,
				settingsEvents,
				tabEvents,
				errorEvents,
			)
				.doOnError(ErrorLogConsumer)
				.subscribe()

		// Held with the other subscriptions and disposed in onDestroy.
		disposables.add(navigationDisposable)

		val binding = viewBinding
		binding.settingsButton.setOnClickListener(ActivityClickListener(0, this))

		binding.contactStudioButton.bindTopBarButtons(navigationAnalytics, AppXApp.remoteConfig)

		// Make sure the startup is shown only once after it's passed once.
		AppXApp.startupCoordinator.removeListener(this)

		// The socket connects only after the event subscription above is in place.
		WebSocketManager.connect()
	}

	/**
	 * Marks startup finished, then tries the intent's deeplink; consumeDeeplink returns at once if
	 * the player view does not exist yet.
	 */
	override fun setSplashScreenWasShown() {
		log("setSplashScreenWasShown")
		mainViewModel.isStartupFinished = true
		consumeDeeplink()
	}

	/**
	 * Always records the state in lifecycle analytics. Only EXPANDED and COLLAPSED move the sheet,
	 * and each is applied only when the sheet is not already there; any other value only gets
	 * recorded.
	 */
	fun setPlayerSheetState(state: PlayerBottomSheetBehaviour) {
		lifecycleAnalytics.trackPlayerSheetState(state)
		when (state) {
			PlayerBottomSheetBehaviour.EXPANDED -> {
				if (playerBottomSheetBehavior?.state != BottomSheetBehavior.STATE_EXPANDED) {
					playerBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
				}
			}
			PlayerBottomSheetBehaviour.COLLAPSED -> {
				if (playerBottomSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
					playerBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
				}
			}
			else -> {}
		}
	}

	/**
	 * Reads the deeplink kind from the current intent's data. Every handled branch replaces the
	 * intent with an empty one, so later calls from onResume find no data and do nothing.
	 */
	fun consumeDeeplink() {
		if (!isPlayerViewCreated) {
			log("consumeDeeplink() playerFragment is not ready! Returning ...")
			return
		}
		val manager = deeplinkManager
		val currentIntent = intent
		val resetIntent = {
			setIntent(Intent())
		}

		// Intent data may be null here; the null checks are in the branches.
		when (manager.getDeeplinkType(currentIntent.data)) {
			DeeplinkType.STANDARD -> {
				manager.log("consumeDeeplink() | Read standard deeplink.")
				val data = currentIntent.data
				if (data != null) {
					val link = data.toString()
					// pendingDeeplink is stored even when the link is blank and is not performed.
					manager.pendingDeeplink = link
					if (!link.isBlank()) {
						manager.performDeeplink(link)
					}
				}
				resetIntent()
			}
			DeeplinkType.URL_DEEPLINK -> {
				manager.log("consumeDeeplink() | Read standard deeplink.")
				val data = currentIntent.data
				if (data != null) {
					val url = data.toString()
					val context = manager.context
					var link = context.getString(R.string.deep_link_scheme) + "://"
					try {
						val parts = url.split("://")
						val path = if (parts.size > 1) parts[1] else ""
						val domain = context.getString(R.string.domain_url)
						// replace removes every occurrence of the domain text, not only a leading
						// one.
						var route = path.replace(domain, "", false)
						route.removePrefix("/")
						if (route.startsWith("/", false)) {
							route = route.substring(1)
						}
						link += route
					} catch (e: Exception) {
					}
					manager.pendingDeeplink = link
					if (!link.isBlank()) {
						manager.performDeeplink(link)
					}
				}
				resetIntent()
			}
			// Opened in a web view only; pendingDeeplink is not set for this kind.
			DeeplinkType.EXTERNAL_URL_DEEPLINK -> {
				manager.log("consumeDeeplink() | Read standard deeplink.")
				val data = currentIntent.data
				if (data != null) {
					val url = data.toString()
					navigationUtils.openWebView("", url, true, showInWindow = false)
				}
				resetIntent()
			}
			else -> {}
		}
	}

	/**
	 * Returns the position of the menu item whose id equals the current controller's graph id, or
	 * -1 when there is no controller or no match. It relies on tab graph ids equalling menu item
	 * ids, as itemIdAndTagMap in initializeMainScreen does.
	 */
	fun getSelectedNavigationIndex(): Int {
		val menu = viewBinding.bottomNavigation.menu
		val navController = navigationUtils.navControllerLiveData.value
		menu.children.forEachIndexed { index, item ->
			if (navController != null && item.itemId == navController.graph.id) {
				return index
			}
		}
		return -1
	}

	/**
	 * Picks the greeting by the device's local hour: 6–11 morning, 12–17 afternoon, 18–23 evening,
	 * 0–5 night. For example, 17:59 gives hour 17 and the afternoon title; 05:30 gives night.
	 */
	fun getGreetingTitle(): String {
		val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
		@StringRes val greeting: Int = when (hour) {
			in 6..11 -> R.string.good_morning_title
			in 12..17 -> R.string.good_afternoon_title
			in 18..23 -> R.string.good_evening_title
			else -> R.string.good_night_title
		}

		return getString(greeting)
	}

	/**
	 * Sets the nav host container's bottom margin to zero, keeping the other three margins, and
	 * hides the bottom navigation and both player views while startup is pending.
	 */
	fun prepareStartupLayout() {
		val binding = viewBinding
		val layoutParams = binding.navHostContainer.layoutParams as ViewGroup.MarginLayoutParams

		layoutParams.setMargins(
			layoutParams.leftMargin,
			layoutParams.topMargin,
			layoutParams.rightMargin,
			0,
		)

		setViewsVisibility(
			*arrayOf<View>(binding.bottomNavigation, binding.playerNestedScrollView, binding.clPlayer),
			visibility = View.GONE,
		)
	}

	fun navigateToErrorScreen() {
		val utils = navigationUtils
		utils.log("navigateToErrorScreen()")
		// Goes through whichever controller navigationUtils holds; during startup that is the
		// splash controller set in startSplashScreen.
		utils.navigate(R.id.action_splashScreen_to_error_screen_navigation, null)
	}

	fun setBottomNavigationVisible(isVisible: Boolean) {
		viewBinding.bottomNavigation.visibility = if (isVisible) View.VISIBLE else View.GONE
	}

	/**
	 * onPlayerExpanded passes false, making the sheet opaque.
	 */
	fun setPlayerBackgroundTransparent(isTransparent: Boolean) {
		val binding = viewBinding

		@ColorRes val background =
			if (isTransparent) R.color.transparent else R.color.primary_background

		val color = ContextCompat.getColor(binding.root.context, background)

		binding.playerNestedScrollView.setBackgroundColor(color)
	}

	/**
	 * Does nothing while navigations is null or the selected index is -1 or out of range. Tabs
	 * whose options contain "show-greeting" show the time-based greeting; all others show the
	 * reference title, which may be null.
	 */
	fun updateGreetingTitle() {
		val navigationList = navigations ?: return
		val selectedItemPosition = getSelectedNavigationIndex()
		if (selectedItemPosition >= 0 && selectedItemPosition < navigationList.size) {
			val binding = viewBinding
			val options = navigationList[selectedItemPosition].options
			val greetingTitle = binding.greetingTitle
			if (options != null && options.contains("show-greeting")) {
				greetingTitle.text = getGreetingTitle()
				ContentDescriptions.set(greetingTitle, R.string.tvGreetingsMessage, getGreetingTitle())
			} else {
				val title = navigationList[selectedItemPosition].reference?.title
				greetingTitle.text = title
				ContentDescriptions.set(greetingTitle, R.string.tvGreetingsMessage, title)
			}
		}
	}

	/**
	 * Called from initializeMainScreen and onResume. The first ready call records START and later
	 * ones record OPEN; the first-screen-view event and the onboarding callback fire only once per
	 * install, because the preference key is written right after. Every ready call then tracks the
	 * current screen.
	 */
	fun trackLifecycleWithConditions(isReady: Boolean) {
		if (!::lifecycleAnalytics.isInitialized) {
			log("trackLifecycleWithConditions() | Nothing triggered. Analytics not initialized.", Log.ERROR)
			return
		}
		if (isReady) {
			if (isFirstLaunch) {
				log("trackLifecycleWithConditions() | Triggered app start.")
				lifecycleAnalytics.trackLifecycleEvent(AppXLifecycleEventType.START)
				isFirstLaunch = false
			} else {
				log("trackLifecycleWithConditions() | Triggered app open.")
				lifecycleAnalytics.trackLifecycleEvent(AppXLifecycleEventType.OPEN)
			}
			if (!sharedPreferences.contains("on_boarding_complete")) {
				lifecycleAnalytics.trackLifecycleEvent(AppXLifecycleEventType.FIRST_SCREEN_VIEW)
				sharedPreferences.edit()
					.putBoolean("on_boarding_complete", true)
					.apply()
				autoMediaManager.onOnboardingCompleted()
			}
			val name = screenName
			navigationManager.trackingEvents.onNext(Screen.DetailScreen(name ?: "", ScreenType.ROOT))
		} else {
			log("trackLifecycleWithConditions() | Nothing triggered. Navigation is not ready.", Log.ERROR)
		}
	}

	override fun getContentHeight(): Int? {
		return viewBinding.clRoot.height
	}

	/**
	 * Returns silently before the layout exists. Otherwise the update is posted onto the toolbar's
	 * message queue rather than applied inline.
	 */
	override fun updateToolbar(toolbarType: ToolbarType, title: String?) {
		if (!::viewBinding.isInitialized) {
			return
		}
		val binding = viewBinding
		binding.toolbar.post(androidx.work.impl.w(toolbarType, this, binding, title, 2))
	}

	/**
	 * Returns a non-zero offset only on API 28 or later and only when no display cutout is
	 * reported, including before the view is attached, when the insets are null. It uses the
	 * system status_bar_height dimension when it exists and medium_24 otherwise; with a cutout, or
	 * below API 28, it returns 0.
	 */
	override fun getStatusBarOffset(): Int {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			val cutout = window?.decorView?.rootWindowInsets?.displayCutout

			if (cutout == null) {
				val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
				return if (identifier > 0) {
					resources.getDimensionPixelSize(identifier)
				} else {
					resources.getDimension(R.dimen.medium_24).toInt()
				}
			}
		}
		return 0
	}

	/**
	 * Builds the tabs only once, while the menu is empty; later calls skip to the player-sheet
	 * setup below, which runs on every call.
	 */
	override fun initializeMainScreen() {
		val binding = viewBinding
		val bottomNavigation = binding.bottomNavigation
		val menu = bottomNavigation.menu
		if (!isSettingUpNavigation && menu.size() <= 0) {
			val loadedNavigations = navigations
			if (loadedNavigations != null) {
				if (loadedNavigations.isEmpty()) {
					navigateToErrorScreen()
				} else {
					val navigationList = navigations
					if (navigationList != null) {
						isSettingUpNavigation = true

						// Setup menu items and add them to their position
						val graphIds = ArrayList<Int>()
						val menuItemTags = ArrayList<String>()

						// Tab position i takes its menu item id and graph resource from
						// NavigationTabMap.navigationTabs[i]; graphIds and menuItemTags stay
						// index-aligned with navigationList.
						for (i in 0..<navigationList.size) {
							val navigationModel = navigationList[i]
							// Each position needs an entry in NavigationTabMap.navigationTabs; a
							// navigation list longer than that table throws here.
							val menuItemIds = NavigationTabMap.navigationTabs[i]!!
							val menuItem = menu.add(0, menuItemIds.first, 0, navigationModel.title)

							// Load menu icon
							val images = navigationModel.images
							if (images.isNotEmpty()) {
								Glide.with(this)
									.load(findImageUrl(images, ImageType.IMAGE))
									.into(MenuIconTarget(menuItem))
							} else {
								menuItem.setIcon(R.drawable.ic_navigation_radio)
							}

							// The item view is looked up right after menu.add; the !! throws if
							// the bottom navigation has not created it.
							val itemView = bottomNavigation.findViewById<BottomNavigationItemView>(menuItem.itemId)!!
							val iconView = itemView.findViewById<AppCompatImageView>(R.id.navigation_bar_item_icon_view)
							val labelView = itemView.findViewById<MaterialTextView>(R.id.navigation_bar_item_large_label_view)
							ContentDescriptions.set(
								iconView!!,
								R.string.imgBottomNavigationItem,
								menuItem.title.toString(),
							)
							ContentDescriptions.set(
								labelView!!,
								R.string.tvBottomNavigationItemLabel,
								menuItem.title.toString(),
							)
							graphIds.add(menuItemIds.second)
							menuItemTags.add(navigationModel.reference?.slug ?: "")
						}

						// Setup fragments
						val fragmentManager = supportFragmentManager
						val trackItemClick = SaveLastUsedItemFunction(
							1,
							this,
							MainActivity::class.java,
							"trackManualBottomNavigationItemClick",
							"trackManualBottomNavigationItemClick(Ljava/lang/String;)V",
							0,
						)

						// Map to track fragment tags by selected item ID for navigation persistence
						val itemIdAndTagMap = SparseArray<String>()
						val selectedNavController = MutableLiveData<NavController>()

						// Tabs 1 and up are handled first, each tagged with its index as a string.
						// Only the currently selected one is attached; the others are detached,
						// and commitNow applies each change before the next lookup.
						graphIds.forEachIndexed { index, graphId ->
							if (index != 0) {
								val fragmentTag = index.toString()
								val navHostFragment = findOrAddNavHost(
									fragmentManager,
									fragmentTag,
									graphId,
									menuItemTags[index],
									navigationList[index].reference?.typeName ?: "",
								)
								val itemId = navHostFragment.navController.graph.id
								itemIdAndTagMap.put(itemId, fragmentTag)
								if (bottomNavigation.selectedItemId == itemId) {
									selectedNavController.value = navHostFragment.navController
									fragmentManager.beginTransaction()
										.attach(navHostFragment)
										.commitNow()
								} else {
									fragmentManager.beginTransaction()
										.detach(navHostFragment)
										.commitNow()
								}
							}
						}

						// Display first item
						val firstGraphId = graphIds[0]
						val firstTag = 0.toString()
						val firstNavHostFragment = findOrAddNavHost(
							fragmentManager,
							firstTag,
							firstGraphId,
							menuItemTags[0],
							navigationList[0].reference?.typeName ?: "",
						)
						val firstItemId = firstNavHostFragment.navController.graph.id
						itemIdAndTagMap.put(firstItemId, firstTag)
						if (bottomNavigation.selectedItemId == firstItemId) {
							selectedNavController.value = firstNavHostFragment.navController
							fragmentManager.beginTransaction()
								.attach(firstNavHostFragment)
								.setPrimaryNavigationFragment(firstNavHostFragment)
								.commitNow()
						} else {
							fragmentManager.beginTransaction()
								.detach(firstNavHostFragment)
								.commitNow()
						}

						// The Ref boxes are shared mutable cells, so the selection listener and
						// the back-stack listener see each other's updates to the selected tag and
						// the first-tab flag.
						val selectedItemTag = Ref.ObjectRef<String?>()
						// Uses the selection at this moment, before the programmatic click below
						// changes it.
						selectedItemTag.element = itemIdAndTagMap.get(bottomNavigation.selectedItemId)
						val firstFragmentTag = itemIdAndTagMap.get(firstItemId)
						val isOnFirstFragment = Ref.BooleanRef()
						isOnFirstFragment.element = selectedItemTag.element == firstFragmentTag

						// Add navigation listener
						bottomNavigation.setOnItemSelectedListener(
							NavigationItemSelectListener(
								fragmentManager,
								trackItemClick,
								menuItemTags,
								selectedItemTag,
								itemIdAndTagMap,
								firstFragmentTag,
								isOnFirstFragment,
								selectedNavController,
							),
						)
						bottomNavigation.setOnItemReselectedListener(
							// Reselecting a tab pops its stack back to the graph's start destination.
							{ item ->
								val navController = (fragmentManager.findFragmentByTag(itemIdAndTagMap.get(item.itemId)) as NavHostFragment).navController
								navController.popBackStack(navController.graph.startDestination, false)
							},
						)

						fragmentManager.addOnBackStackChangedListener(
							BackStackNavigationListener(
								isOnFirstFragment,
								fragmentManager,
								firstFragmentTag,
								bottomNavigation,
								firstItemId,
								selectedNavController,
							),
						)

						val destinationObserver: (NavController) -> Unit =
							NavigationSelectionHandler(this, navigationList, menu)
						// Runs the selection handler each time a new controller is published into
						// selectedNavController while this activity is at least started.
						selectedNavController.observe(this, destinationObserver)

						// Select the menu item requested by a deeplink or the last used one
						val manager = deeplinkManager
						val currentNavigations = navigations
						if (currentNavigations != null) {
							// Priority is pending slug, then pending menu index, then the last
							// used tab. A slug is matched against each tab's slugAliases and falls
							// back to 0 when nothing matches. For example, with tags [home, news]
							// and "news" stored as last used, the index is 1.
							val slug = manager.pendingSlug
							val selectedIndex = if (slug != null) {
								val index = currentNavigations.indexOfFirst { navigationModel ->
									navigationModel.slugAliases.contains(slug)
								}
								if (index == -1) 0 else index
							} else {
								val pendingIndex = manager.pendingMenuIndex
								if (pendingIndex != null) {
									pendingIndex
								} else {
									val lastTag = sharedPreferencesManager.sharedPreferences.getString("last_used_item_menu", "")
									val index = menuItemTags.indexOf(lastTag ?: "")
									if (index == -1) 0 else index
								}
							}

							// Cleared so a later setup does not reapply the same request.
							manager.pendingMenuIndex = null
							manager.pendingSlug = null
							val menuItemId = NavigationTabMap.navigationTabs[selectedIndex]!!.first
							// Clicking the item view goes through the selection listener exactly
							// as a user tap would.
							viewBinding.bottomNavigation.findViewById<View>(menuItemId)!!.performClick()
						}

						trackLifecycleWithConditions(isNavigationReady)

						// Initial loading phase is complete
						setBottomNavigationVisible(true)
						isSettingUpNavigation = false
					}
				}
			}
		}

		val rootBinding = viewBinding
		val viewTreeObserver = rootBinding.root.viewTreeObserver
		if (viewTreeObserver != null && viewTreeObserver.isAlive) {
			// Another layout listener is added on every call to this method.
			viewTreeObserver.addOnGlobalLayoutListener(PlayerLayoutListener(this, viewTreeObserver))
		}

		setViewsVisibility(*arrayOf<View>(rootBinding.clRoot), visibility = View.VISIBLE)

		// BottomSheetBehavior.from throws if the view's layout params carry no
		// BottomSheetBehavior.
		val behavior = BottomSheetBehavior.from(rootBinding.playerNestedScrollView)
		// If the behavior is not this subclass, the field stays null and all sheet operations
		// become no-ops.
		playerBottomSheetBehavior = behavior as? PlayerBottomSheetBehavior<PlayerNestedScrollView>

		playerBottomSheetBehavior?.addBottomSheetCallback(PlayerBottomSheetCallback(this))

		// Nothing in this class sets swipeEnabled back to true; until something does,
		// onPlayerSwipe only shows the empty-player toast.
		playerBottomSheetBehavior?.swipeEnabled = false
		viewBinding.playerNestedScrollView.scrollingEnabled = false

		playerDisposable?.dispose()
		// Each call replaces the subscription disposed just above. map and doOnNext get separate
		// PlayerAccessHandler instances.
		playerDisposable = appXPlayerManager.activeCollection
			.subscribeOn(AndroidSchedulers.mainThread())
			.map(PlayerAccessHandler(this) as Function<in AppXActiveCollection?, Any>)
			.doOnNext(PlayerAccessHandler(this))
			.doOnError(PlayerAccessErrorLogger<Any>(this))
			.subscribe()

		// Remove Startup Fragment
		val startupFragment = supportFragmentManager.findFragmentByTag("startup") as? NavHostFragment
		if (startupFragment != null) {
			log("removeFragmentByTag() | Removing startup fragment.", remote = true)
			// commit is asynchronous here, unlike the commitNow calls used for the tabs.
			supportFragmentManager.beginTransaction()
				.remove(startupFragment)
				.commit()
		}

		// The pending deeplink is performed but not cleared here; onDestroy clears it.
		if (deeplinkManager.pendingDeeplink != null) {
			log("switchToNextScreen() | Performing deeplink.", remote = true)
			val manager = deeplinkManager
			val pendingLink = manager.pendingDeeplink
			if (pendingLink != null && !pendingLink.isBlank()) {
				manager.performDeeplink(pendingLink)
			}
		}
	}

	override fun hideBottomNavigation() {
		if (!::viewBinding.isInitialized) {
			return
		}
		setBottomNavigationVisible(false)
	}

	/**
	 * With the sheet expanded, back collapses the player, or runs the default back handling when
	 * skipPlayerCollapseOnBack is set. Otherwise it always goes to the default handling.
	 */
	override fun onBackPressed() {
		if (playerBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
			if (skipPlayerCollapseOnBack) {
				super.onBackPressed()
				return
			}
			onPlayerSwipe(PlayerBottomSheetDirection.BOTTOM)
		} else {
			super.onBackPressed()
		}
	}

	/**
	 * Resets the shared app state so the next instance starts from the splash flow and may open
	 * the main station again.
	 */
	override fun onDestroy() {
		log("onDestroy()", remote = true)

		AppXApp.appState.isMainScreenShown = false
		mainViewModel.isStartupFinished = false
		navigationUtils.shouldPlayMainStation = true

		isPlayerViewCreated = false

		val manager = deeplinkManager
		manager.pendingMenuIndex = null
		manager.pendingSlug = null
		manager.clearPendingDeeplink()

		// A disposed CompositeDisposable also disposes anything added to it afterwards.
		disposables.dispose()
		playerDisposable?.dispose()

		if (::appXPlayerManager.isInitialized) {
			appXPlayerManager.release()
			appXPlayerManager.stop()
		}

		ConsentManager2.listeners.clear()

		// Stop the socket connection
		WebSocketManager.shutdown = true
		WebSocketManager.client?.closeBlocking()
		WebSocketManager.client = null

		super.onDestroy()
	}

	@SuppressLint("MissingSuperCall")
	override fun onNewIntent(intent: Intent) {
		log("onNewIntent()")
		super.onNewIntent(intent)
		setIntent(intent)
	}

	override fun onPause() {
		super.onPause()
		// MINIMIZE is tracked only once startup has completed.
		if (::lifecycleAnalytics.isInitialized && AppXApp.startupCoordinator.isCompleted()) {
			lifecycleAnalytics.trackLifecycleEvent(AppXLifecycleEventType.MINIMIZE)
		}
	}

	/**
	 * The greeting is refreshed first, then the intent's deeplink is consumed, then the app open
	 * is tracked.
	 */
	override fun onResume() {
		super.onResume()
		log("onResume() | Intent data: ${intent.data}", remote = true)
		updateGreetingTitle()
		consumeDeeplink()
		trackLifecycleWithConditions(isNavigationReady)
	}

	/**
	 * The keys written here are the ones onCreate reads back when restoring.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Mirrors whether startup has finished; onCreate uses it to
		// restore the main screen directly.
		outState.putBoolean("startup-finished", mainViewModel.isStartupFinished)
		outState.putString("player_state", playerState.name)
		val playState = appXPlayerManager.playState.value
		// Stores true only when the first value of the current play state is PLAYING; a null state
		// stores false.
		outState.putBoolean("IS_PLAYER_RUNNING", playState?.first == AppXConnectPlayState.PLAYING)
		val activeIndex = appXPlayerManager.activeIndex.value
		// Left out when there is no active index; onCreate then defaults to 0.
		if (activeIndex != null) {
			outState.putInt("ACTIVE_INDEX", activeIndex)
		}

		val activeCollection = appXPlayerManager.activeCollection.value
		if (activeCollection != null) {
			val writer = StringWriter()

			// Written with the plain gson; an IOException from the writer is rethrown as
			// JsonIOException.
			try {
				gson.toJson(
					activeCollection,
					AppXActiveCollection::class.java,
					writer,
				)
			} catch (e: IOException) {
				throw JsonIOException(e)
			}
			outState.putString("ACTIVE_COLLECTION", writer.toString())
		}

		val fragment = playerFragment
		if (fragment != null) {
			outState.putLong("TIMER_STATE", fragment.timerState)
		}
	}

	/**
	 * Before onResume consumes it, an intent whose URL contains "open?" or "link_click_id="
	 * (matched case-sensitively) is replaced with an empty one, so it is never handled as a
	 * deeplink.
	 */
	override fun onStart() {
		super.onStart()
		val data = intent.data
		if (data != null) {
			val url = data.toString()
			if (url.contains("open?", false) || url.contains("link_click_id=", false)) {
				log("onStart() Universal link caught. Resetting it ..")
				setIntent(Intent())
			}
		}
		log("onStart() | Intent data: ${intent.data}", remote = true)
	}

	/**
	 * Only the settled expanded state counts; dragging or settling returns false.
	 */
	override fun isPlayerExpanded(): Boolean {
		return playerBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED
	}

	override fun getContentWidth(): Int? {
		return viewBinding.clRoot.width
	}

	override fun onForceUpdateRequired() {
		isForceUpdateEnforced = true
	}

	/**
	 * Marks the main screen as initialized on the view model and builds it.
	 */
	override fun onNavigationReady() {
		mainViewModel.isMainScreenInitialized = true
		initializeMainScreen()
	}

	/**
	 * Called when the player view exists; from then on consumeDeeplink stops returning early.
	 */
	override fun playerViewCreated() {
		log("playerViewCreated()")
		isPlayerViewCreated = true
		// A deeplink (standard, URL or external) is consumed only when no collection is active yet;
		// consuming it suppresses starting the main station below.
		if (!appXPlayerManager.activeCollection.hasValue()) {
			val deeplinkType = deeplinkManager.getDeeplinkType(intent.data)
			if (deeplinkType != DeeplinkType.NONE) {
				consumeDeeplink()
				isDeeplinkConsumed = true
			}
		}
		// The main station opens only on a start that is neither a configuration change nor a
		// consumed deeplink, and only when shouldPlayMainStation is true. Otherwise the saved
		// playout, index, play state and sleep timer are restored from the view model.
		if (!AppXApp.appState.isConfigurationChange && !isDeeplinkConsumed) {
			log("playMainStationDeeplink " + navigationUtils.shouldPlayMainStation)
			if (navigationUtils.shouldPlayMainStation) {
				deeplinkManager.openStation(AppXApp.remoteConfig.slugs.mainStation)
			}
		} else {
			val activeCollection = mainViewModel.activeCollection
			if (activeCollection != null) {
				appXPlayerManager.setPlayout(activeCollection)
			}
			appXPlayerManager.skipTo(mainViewModel.activeIndex)
			if (mainViewModel.isPlayerRunning) {
				appXPlayerManager.play()
			}
			// The Long timer value is narrowed to Int; only positive values start the sleep timer.
			if (mainViewModel.timerState.toInt() > 0) {
				playerFragment?.startSleepTimer(mainViewModel.timerState.toInt())
			}
		}
	}

	/**
	 * Goes straight to switchToNextScreen once startup has finished. During a configuration change
	 * it only clears the flag. Otherwise it adds the splash graph under the tag "startup", which
	 * initializeMainScreen removes later, and publishes its controller so that error and
	 * no-internet navigation go through it.
	 */
	override fun startSplashScreen() {
		if (mainViewModel.isStartupFinished) {
			switchToNextScreen()
			return
		}
		if (AppXApp.appState.isConfigurationChange) {
			AppXApp.appState.isConfigurationChange = false
			return
		}
		log("startSplashScreen() | Displaying the Splash screen.")
		val fragmentManager = supportFragmentManager
		val splashFragment = NavHostFragment.create(R.xml.splash_screen, null)
		fragmentManager.beginTransaction()
			.add(R.id.navHostContainer, splashFragment, "startup")
			.commitNow()
		val startupFragment = fragmentManager.findFragmentByTag("startup")
		if (startupFragment != null) {
			val navController = (startupFragment as NavHostFragment).navController
			val navControllerData = MutableLiveData<NavController>()
			navControllerData.value = navController
			navigationUtils.navControllerLiveData = navControllerData
		} else {
			log("startSplashScreen() | Failed. Startup fragment was null.", Log.ERROR, true)
		}
	}

	/**
	 * Gates, in order: main screen already shown, force update, no network (opens the no-internet
	 * screen), navigations not loaded, navigations empty (opens the error screen). Only after all
	 * pass is the flag set and the screen built.
	 */
	override fun switchToNextScreen() {
		if (AppXApp.appState.isMainScreenShown) {
			return
		}

		// A deeplink held on the application object becomes the pending deeplink.
		val staticLink = AppXApp.pendingDeeplink
		if (staticLink != null) {
			deeplinkManager.pendingDeeplink = staticLink
		}

		// A pending intent from the event bus is taken over only once startup has finished, and is
		// then cleared from the bus.
		if (navigationManager.pendingIntent != null && mainViewModel.isStartupFinished) {
			log("switchToNextScreen() | Pending deeplink available.", remote = true)
			val manager = deeplinkManager
			manager.pendingDeeplink = navigationManager.pendingIntent?.data?.toString()
			navigationManager.pendingIntent = null
		}

		if (isForceUpdateEnforced) {
			log("switchToMainActivity() Force update enforced! Returning ...")
			return
		}

		if (!networkChangeRepository.isConnected) {
			log("switchToMainActivity() No Internet connection !Returning ...", remote = true)
			val utils = navigationUtils
			utils.log("navigateToNoInternetScreen()")
			val bundle = Bundle()
			bundle.putBoolean("fromMainActivity", true)
			utils.navigate(R.id.action_splashScreenFragment_to_no_internet_navigation, bundle)
			return
		}

		val loadedNavigations = navigations
		// The first call with nothing loaded stores an empty list and returns quietly; a later
		// call that still finds the list empty goes to the error screen.
		if (loadedNavigations == null) {
			navigations = ArrayList()
			return
		}
		if (loadedNavigations.isEmpty()) {
			log("switchToNextScreen() navigations are empty! Returning ...")
			navigateToErrorScreen()
			return
		}

		// Set before building, so a nested call returns at the first gate.
		AppXApp.appState.isMainScreenShown = true
		log("switchToMainActivity() | Switching to Main Activity.", remote = true)
		initializeMainScreen()
	}

	override fun onWorkerCompleted(workerName: String, status: AppXStartupWorkerStatus, elapsedTime: Long) {}

	// The fragments reach the activity through MainActivityInterface; each member is the
	// activity's own counterpart.
	override fun setToolbar(toolbarType: ToolbarType?, title: String?) {
		toolbarType?.let { updateToolbar(it, title) }
	}

	override fun getSelectedMenuId(): Int? = viewBinding.bottomNavigation.selectedItemId

	override fun getPlayerHeight(): Int = viewBinding.playerNestedScrollView.height

	override fun openPlayer() = setPlayerSheetState(PlayerBottomSheetBehaviour.EXPANDED)

	override fun closePlayer() = setPlayerSheetState(PlayerBottomSheetBehaviour.COLLAPSED)

	override fun navigateBack() {
		navigationUtils.navControllerLiveData.value?.navigateUp()
	}

	override fun hideBottomSheet() = hideBottomNavigation()

	override fun showSettings() {
		viewBinding.settingsButton.performClick()
	}

	/**
	 * Returns the player manager's current active index, or null when none is set.
	 */
	override fun getStationId(): Int? = appXPlayerManager.activeIndex.value

	override fun openDrawer() = switchToNextScreen()

	override fun showSearch() = onForceUpdateRequired()

	/** The player's mini card and chevron move the sheet as a swipe does. */
	override fun onDirectionChanged(direction: PlayerBottomSheetDirection) = onPlayerSwipe(direction)

	override fun isSheetExpanded(): Boolean = isPlayerExpanded()

	/** The player starts collapsed. */
	override fun onCloseRequested() = closePlayer()

	/**
	 * Acts only when the sheet behavior exists and swiping is enabled. TOP expands; BOTTOM
	 * collapses and scrolls the sheet content back to its top. In every other case it shows the
	 * empty-player error toast.
	 */
	override fun onPlayerSwipe(direction: PlayerBottomSheetDirection) {
		val behavior = playerBottomSheetBehavior
		if (behavior != null && behavior.swipeEnabled) {
			when (direction) {
				PlayerBottomSheetDirection.TOP -> setPlayerSheetState(PlayerBottomSheetBehaviour.EXPANDED)
				PlayerBottomSheetDirection.BOTTOM -> {
					setPlayerSheetState(PlayerBottomSheetBehaviour.COLLAPSED)
					viewBinding.playerNestedScrollView.smoothScrollTo(0, 0)
				}
				else -> {}
			}
			return
		}
		toastUtils.show(R.string.playerEmptyErrorMessageText, MessageType.ERROR)
	}
}
