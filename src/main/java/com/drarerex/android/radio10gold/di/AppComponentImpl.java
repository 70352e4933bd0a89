/*
 * Wires the application's object graph for one Application and ContextModule, and hands finished
 * objects to screens and other callers. The constructor builds providers in dependency order. Most
 * are wrapped in DoubleCheck, so each object is created on its first get() and then shared. A few
 * plain lambdas, and the create methods, build a new object on every call. The inject methods push
 * these objects into an activity, fragments and a dialog through setters. The provide methods
 * expose the same cached instances to code that is not injected, so all callers of one component
 * share one player, event bus and set of preferences.
 */
package com.drarerex.android.radio10gold.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.constraintlayout.core.motion.utils.MultiModeHandler;

import com.google.android.datatransport.runtime.scheduling.persistence.t;
import com.drarerex.android.appx_connect.AppXConnectManager;
import com.drarerex.android.radio10gold.businesslogic.manager.AdjustLifecycleManager;
import com.drarerex.android.radio10gold.businesslogic.manager.ManagerFactory;
import com.drarerex.android.radio10gold.businesslogic.manager.ThemeManager;
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore;
import com.drarerex.android.radio10gold.businesslogic.repository.ApplicationRepositoryFactory;
import com.drarerex.android.radio10gold.businesslogic.repository.NetworkMonitor;
import com.drarerex.android.radio10gold.businesslogic.repository.RepositoryFactory;
import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewCache;
import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewFactory;
import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.NavigationManagerUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.NavigationOverviewUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.NavigationUtilsUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.OverviewCollectionSecondaryUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.OverviewCollectionUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.OverviewUseCaseFactory;
import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.PlayoutSubscriptionUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.ScheduleSubscriptionUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.AnalyticsNavigationUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.ContentUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.CurrentPositionUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.CurrentTrackUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.DeviceConnectionUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.NonLiveProgressUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlaybackProgressUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayStateUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayerControlUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayerItemUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayerNavigationUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayerNavigationUtilsUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayerQueueUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayerStateUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayerUseCaseFactory;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayerUseCaseProvider;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayerUseCaseStub;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PositionUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.SeekAutoPlayUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.TrackChangeUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.PodcastCache;
import com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode.PodcastEpisodeFactory;
import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.usecase.DevOptionsUseCaseFactory;
import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.usecase.SaveSelectedOptionUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.usecase.SelectOptionUseCase;
import com.drarerex.android.radio10gold.businesslogic.v2.analitycs.AnalyticsListener;
import com.drarerex.android.radio10gold.businesslogic.v2.auto.AutoMediaManager;
import com.drarerex.android.radio10gold.businesslogic.v2.deeplink.DeeplinkManager;
import com.drarerex.android.radio10gold.businesslogic.v2.notification.NotificationController;
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls;
import com.drarerex.android.radio10gold.businesslogic.v2.progress.ProgressTracker;
import com.drarerex.android.radio10gold.businesslogic.v2.service.AudioManager2;
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker;
import com.drarerex.android.radio10gold.tracking.comscore.ComScoreParams;
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics;
import com.drarerex.android.radio10gold.tracking.group.LifecycleAnalytics;
import com.drarerex.android.radio10gold.tracking.group.ScreenTracker;
import com.drarerex.android.radio10gold.tracking.group.SleepTimerAnalytics;
import com.drarerex.android.radio10gold.tracking.metrics.MetricsManager;
import com.drarerex.android.radio10gold.utils.NavigationUtils;
import com.drarerex.android.radio10gold.utils.NavigationHelper;
import com.drarerex.android.radio10gold.MainActivity;
import com.drarerex.android.radio10gold.MainViewModel;
import com.drarerex.android.radio10gold.businesslogic.v2.player.AppXPlayerManager;
import com.drarerex.android.radio10gold.utils.ToastUtils;
import com.drarerex.android.radio10gold.view.MainEventBus;
import com.drarerex.android.radio10gold.view.settings.devoptions.DevOptionsViewModel;
import com.drarerex.android.repositories.CollectionRepository;
import com.drarerex.android.radio10gold.view.errorscreen.ErrorScreenFragment;
import com.drarerex.android.radio10gold.view.nointernet.NoInternetFragment;
import com.drarerex.android.radio10gold.view.overview.OverviewFragment;
import com.drarerex.android.radio10gold.view.overview.OverviewViewModel;
import com.drarerex.android.radio10gold.view.settings.pushnotificationssettings.PushNotificationsPopUpDialog;
import com.drarerex.android.radio10gold.view.settings.pushnotificationssettings.PushNotificationsSettingsFragment;
import com.drarerex.android.repositories.OverviewCollectionRepository;
import com.drarerex.android.repositories.PodcastRepository;
import com.drarerex.android.repositories.OverviewCollectionFetcher;
import com.drarerex.android.repositories.SubscriptionFactory;
import com.drarerex.android.radio10gold.businesslogic.v2.analitycs.PlayerAnalyticsManager;
import com.drarerex.android.radio10gold.businesslogic.v2.volume.VolumeLevelReceiver;
import com.drarerex.android.radio10gold.businesslogic.v2.notification.PlayerNotificationManager;
import com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.usecase.LoadSelectedOptionUseCase;
import com.drarerex.android.radio10gold.tracking.group.NavigationAnalytics;
import com.drarerex.android.radio10gold.tracking.group.PodcastAnalytics;
import com.drarerex.android.radio10gold.tracking.group.PromotionsAndCampaignsAnalytics;
import com.drarerex.android.radio10gold.tracking.group.GenericCollectionAnalytics;
import com.drarerex.android.repositories.ProgressRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Every field is assigned once, in the constructor, and read afterwards. A maintainer adding a
 * dependency must add its provider in the constructor, after the providers it consumes.
 */
public final class AppComponentImpl implements DependencyMarker {
    public final Provider<AutoMediaManager> autoProvider;
    public final Provider<AppXConnectManager> appXConnectProvider;
    public final Provider<AppXPlayerAnalytics> appXPlayerAnalyticsProvider;
    /**
     * This is the raw instance passed to the constructor. Providers reach it through
     * applicationHolder instead.
     */
    public final Application application;
    public final Factory<VolumeLevelReceiver> backendFactory;
    public final Provider<PlayerNavigationUseCase> backendH0Provider;
    public final Provider<PlayoutSubscriptionUseCase> backendPProvider;
    public final Provider<ComScoreParams> comscoreProvider;
    /**
     * InstanceFactory returns the same Application on every get(). It feeds managerProvider,
     * backendPProvider and repositoryQProvider.
     */
    public final Factory<Application> applicationHolder;
    public final ContextModule moduleComponent;
    public final Provider<PlayerItemUseCase> playerItemProvider;
    public final Provider<PlayerNavigationUtilsUseCase> transcodeI0Provider;
    public final Provider<SleepTimerAnalytics> transcodeK0Provider;
    public final Provider<OverviewCollectionUseCase> overviewUseCaseKProvider;
    /**
     * Wherever this is read it is cast to Context, so its get() is the component's source of
     * Context for trackers, receivers, navigation use cases and provideContext.
     */
    public final MultiModeHandler sharedModule;
    public final Provider<SubscriptionFactory> settingsRepositoryProvider;
    public final Provider<SharedPreferences> sharedPreferencesProvider;
    public final Provider<MetricsManager> metricsProvider;
    /**
     * Despite the name, this caches the ProfileStore, which is built from the cached
     * SharedPreferences. It is injected as the shared preferences manager.
     */
    public final Provider<ProfileStore> playerManagerProvider;
    /**
     * This is the single cached PlayerControls. Almost every player use case, navigation utility
     * and notification object below is built over this one instance.
     */
    public final Provider<PlayerControls> playerProvider;
    public final Provider<PlayerUseCaseStub> playerUseCaseG0Provider;
    public final Provider<ProgressTracker> progressProvider;
    public final Provider<AnalyticsListener> analyticsProvider;
    public final Provider<AdjustLifecycleManager> managerProvider;
    public final Provider<NavigationUtilsUseCase> sessionProvider;
    public final Provider<OverviewCollectionSecondaryUseCase> castMediaProvider;
    public final Provider<NavigationOverviewUseCase> overviewUseCaseNProvider;
    public final Provider<ScheduleSubscriptionUseCase> repositoryQProvider;
    public final Provider<PlayStateUseCase> playerVProvider;
    public final Provider<CurrentPositionUseCase> repositorySProvider;
    public final Provider<PlayerQueueUseCase> schedulerD0Provider;
    public final Provider<PlayerControlUseCase> repositoryC0Provider;
    public final Provider<AnalyticsNavigationUseCase> overviewUseCaseF0Provider;
    public final Provider<NavigationManagerUseCase> managerOProvider;
    public final Provider<DeviceConnectionUseCase> repositoryWProvider;
    public final Provider<PositionUseCase> schedulerYProvider;
    public final Provider<CurrentTrackUseCase> playerZProvider;
    public final Provider<TrackChangeUseCase> managerB0Provider;
    public final Provider<NonLiveProgressUseCase> playerXProvider;
    public final Provider<PlayerStateUseCase> schedulerTProvider;
    public final Provider<PlaybackProgressUseCase> repositoryJ0Provider;
    public final Provider<PodcastCache> episodeProvider;
    public final Provider<ContentUseCase> managerUProvider;
    /**
     * This is built from the profile store, the player analytics, a repository factory, the
     * context handle and the connect manager. It is only handed to playerProvider's factory,
     * uncached.
     */
    public final t schedulerHelper;
    public final RepositoryFactory repositoryFactory;
    public final Provider<NetworkMonitor> repositoryProvider;
    public final Factory<PodcastAnalytics> schedulerFactory;
    public final Provider<LifecycleAnalytics> lifecycleAnalyticsProvider;
    public final Provider<OverviewCache> overviewProvider;
    public final Provider<CollectionRepository> sourceProvider;
    public final Provider<NavigationUtils> utilsProvider;
    public final Provider<DevOptionsViewModel> devOptionsProvider;
    public final ManagerFactory managerFactory;
    public final Provider<PodcastRepository> repositoryLProvider;
    public final Provider<DeeplinkManager> deeplinkProvider;
    public final OverviewUseCaseFactory overviewUseCaseE0;
    public final Provider<OverviewCollectionRepository> networkProvider;
    public final Provider<MainEventBus> viewProvider;
    public final Provider<NotificationController> viewPagerL0Provider;
    /**
     * This is a plain lambda, not a DoubleCheck. Each get() therefore returns a new
     * AnalyticsTracker, but the profile store and connect manager inside it are the shared cached
     * ones.
     */
    public final Factory<AnalyticsTracker> instanceIdFactory;
    /**
     * This caches the ThemeManager. It is returned by providePlaybackManager and injected as the
     * settings manager of the push notification settings screen.
     */
    public final Provider<ThemeManager> playbackManagerProvider;
    public final Factory<LoadSelectedOptionUseCase> alarmFactory;
    public final PlayerUseCaseProvider useCaseFactory;
    public final Provider<SeekAutoPlayUseCase> managerA0Provider;

    /**
     * Only provider and factory objects are created here. The real objects appear on the first
     * get() of each provider, so the cost moves to first use. Each statement comes after every
     * provider it receives, and moving one above an input breaks that chain.
     */
    public AppComponentImpl(ContextModule componentModule, Application instance) {
        application = instance;
        moduleComponent = componentModule;
        // checkNotNull throws NullPointerException with this message when instance is null. It
        // runs before any provider is built.
        Preconditions.checkNotNull(instance, "instance cannot be null");
        applicationHolder = InstanceFactory.create(instance);
        // DoubleCheck.provider memoizes: the first get() calls the delegate, and later calls
        // return that same object. The raw (Provider) cast lets the factory classes be wrapped
        // this way.
        managerProvider = DoubleCheck.provider((Provider) new AppServicesFactory(componentModule, applicationHolder, 0));
        sharedModule = new MultiModeHandler(8, componentModule);
        appXConnectProvider = DoubleCheck.provider((Provider) new ConnectMetricsFactory(componentModule, sharedModule, 0));
        sharedPreferencesProvider = DoubleCheck.provider((Provider) new AnalyticsPrefsFactory(componentModule, sharedModule, 1));

        // The ProfileStore depends only on the cached SharedPreferences, so both live as long as
        // the component.
        playerManagerProvider = DoubleCheck.provider(new ManagerFactory(sharedPreferencesProvider, 0));
        comscoreProvider = DoubleCheck.provider((Provider) new TrackingRepositoryFactory(componentModule, sharedModule, 0));

        // There is one MainEventBus per component. Navigation utilities, deeplinks, overview use
        // cases, the error screen and MainActivity all receive this same bus.
        viewProvider = DoubleCheck.provider(() -> new MainEventBus());

        // This local factory is read only by instanceIdFactory, which casts its get() to
        // AudioManager2.
        PlayerUseCaseProvider audioManagerFactory = new PlayerUseCaseProvider(sharedModule, 3);
        // Example: autoProvider, schedulerFactory and the PromotionsAndCampaignsAnalytics in
        // inject(OverviewFragment) each call get(), so each holds its own tracker instance.
        instanceIdFactory = () -> new AnalyticsTracker((Context) sharedModule.get(), playerManagerProvider.get(),
                (AudioManager2) audioManagerFactory.get(), appXConnectProvider.get());
        // The ThemeManager receives the tracker factory itself rather than one tracker, along with
        // the module, context handle, preferences and profile store.
        playbackManagerProvider = DoubleCheck.provider((Provider) new t(componentModule, sharedModule,
                sharedPreferencesProvider, playerManagerProvider, instanceIdFactory));

        appXPlayerAnalyticsProvider = DoubleCheck.provider(new com.drarerex.android.radio10gold.ProviderFactory(instanceIdFactory, 4));
        // The inner ProviderFactory over the preferences is not cached. Only the resulting
        // MetricsManager is.
        metricsProvider = DoubleCheck.provider((Provider) new ConnectMetricsFactory(componentModule,
                new com.drarerex.android.radio10gold.ProviderFactory(
                        sharedPreferencesProvider, 0), 1));

        repositoryLProvider = DoubleCheck.provider(() -> new PodcastRepository());
        // Wrapping a static singleton in DoubleCheck adds only caching of the reference, so every
        // get() returns SubscriptionFactory.INSTANCE.
        settingsRepositoryProvider = DoubleCheck.provider(() -> SubscriptionFactory.INSTANCE);

        // creatorProvider and searchingProvider are locals. After the constructor they stay
        // reachable only through applicationreposito, and so through schedulerHelper.
        Provider creatorProvider = DoubleCheck.provider((Provider) new AppServicesFactory(componentModule, sharedModule, 1));
        Provider searchingProvider = DoubleCheck.provider((Provider) new TrackingRepositoryFactory(componentModule, creatorProvider, 2));
        ApplicationRepositoryFactory applicationreposito = new ApplicationRepositoryFactory(sharedModule, searchingProvider, 0);
        schedulerHelper = new t(playerManagerProvider, appXPlayerAnalyticsProvider,
                applicationreposito, sharedModule, appXConnectProvider, 1);
        // This cached ProgressRepository is reachable only through progressProvider.
        Provider predicateProvider = DoubleCheck.provider(() -> new ProgressRepository());
        progressProvider = DoubleCheck.provider((Provider) new TrackingRepositoryFactory(componentModule, predicateProvider, 1));
        // The first get() of the player pulls in the connect manager, podcast repository,
        // subscription factory, preferences, schedulerHelper and progress tracker. Any of them
        // that are already cached are reused.
        playerProvider = DoubleCheck.provider((Provider) new PlayerDeeplinkFactory(componentModule, sharedModule,
                appXConnectProvider, repositoryLProvider, settingsRepositoryProvider, sharedPreferencesProvider, schedulerHelper,
                progressProvider, 0));
        // The first get() here forces creation of the event bus, the player controls and the
        // profile store.
        utilsProvider = DoubleCheck.provider(() -> new NavigationUtils(viewProvider.get(), playerProvider.get(),
                playerManagerProvider.get()));
        // This builds a new VolumeLevelReceiver per get(). In this code only analyticsProvider
        // calls it, once, when the analytics manager is first built.
        backendFactory = () -> new VolumeLevelReceiver((Context) sharedModule.get(), playerProvider.get());
        // The manager is created once and keeps the tracker and receiver fetched at that moment.
        // The field is typed AnalyticsListener, so inject(MainActivity) casts the result back to
        // PlayerAnalyticsManager.
        analyticsProvider = DoubleCheck.provider(() -> new PlayerAnalyticsManager(playerProvider.get(),
                appXConnectProvider.get(), instanceIdFactory.get(), appXPlayerAnalyticsProvider.get(), backendFactory.get()));
        // This is one cached NetworkMonitor, shared by MainActivity, NoInternetFragment and
        // provideNetworkMonitor.
        repositoryProvider = DoubleCheck.provider(new RepositoryFactory(sharedModule, 0));

        lifecycleAnalyticsProvider = DoubleCheck.provider((Provider) new AnalyticsPrefsFactory(componentModule, instanceIdFactory, 0));
        sourceProvider = DoubleCheck.provider(() -> new CollectionRepository());
        // The static InstanceHolder.INSTANCE serves directly as the delegate, so no new factory is
        // built. The same applies to the overview cache and PlayerUseCaseStub providers below.
        episodeProvider = DoubleCheck.provider(PodcastEpisodeFactory.InstanceHolder.INSTANCE);
        // MainActivity receives this DeeplinkManager twice, once directly and once inside its
        // NavigationHelper. Both references are the one cached manager.
        deeplinkProvider = DoubleCheck.provider((Provider) new PlayerDeeplinkFactory(componentModule, sharedModule, viewProvider,
                utilsProvider, sourceProvider, repositoryLProvider, episodeProvider, playerProvider, 1));
        // Neither repositoryFactory nor managerFactory is wrapped. Callers cast get() to
        // NavigationAnalytics and GenericCollectionAnalytics respectively.
        repositoryFactory = new RepositoryFactory(instanceIdFactory, 5);
        // This builds a new PodcastAnalytics per get(), each with its own fresh tracker.
        schedulerFactory = () -> new PodcastAnalytics(instanceIdFactory.get());
        managerFactory = new ManagerFactory(instanceIdFactory, 5);
        // The cached AutoMediaManager keeps the context, profile store and the three analytics
        // objects obtained at its first get().
        autoProvider = DoubleCheck.provider(() -> new AutoMediaManager((Context) sharedModule.get(),
                        playerManagerProvider.get(), (NavigationAnalytics) repositoryFactory.get(), schedulerFactory.get(),
                        (GenericCollectionAnalytics) managerFactory.get()));

        // This builds a new LoadSelectedOptionUseCase per get(), each over the same cached
        // SharedPreferences.
        alarmFactory = () -> new LoadSelectedOptionUseCase(sharedPreferencesProvider.get());
        useCaseFactory = new PlayerUseCaseProvider(sharedPreferencesProvider, 2);
        // There is one DevOptionsViewModel per component rather than per screen. Its three use
        // cases are fixed when it is first requested.
        devOptionsProvider = DoubleCheck.provider(() -> new DevOptionsViewModel(alarmFactory.get(),
                (SelectOptionUseCase) DevOptionsUseCaseFactory.InstanceHolder.INSTANCE.get(),
                (SaveSelectedOptionUseCase) useCaseFactory.get()));
        // The module argument is null here, unlike the other MultiModeHandler, which receives
        // componentModule.
        networkProvider = DoubleCheck.provider((Provider) new MultiModeHandler(9, null));
        overviewProvider = DoubleCheck.provider(OverviewFactory.InstanceHolder.INSTANCE);
        // The overview use cases built here and below share the single cached OverviewCache from
        // overviewProvider.
        overviewUseCaseKProvider = DoubleCheck.provider(new OverviewUseCaseFactory(networkProvider, overviewProvider, 1));
        // This fetcher provider is local, so only castMediaProvider ever resolves it.
        Provider<OverviewCollectionFetcher> overviewSourceProvider = DoubleCheck.provider(() -> new OverviewCollectionFetcher());
        castMediaProvider = DoubleCheck.provider(() -> new OverviewCollectionSecondaryUseCase(overviewSourceProvider.get(), overviewProvider.get()));
        sessionProvider = DoubleCheck.provider(new com.drarerex.android.radio10gold.ProviderFactory(utilsProvider, 1));
        overviewUseCaseNProvider = DoubleCheck.provider(new OverviewUseCaseFactory(viewProvider, overviewProvider, 0));
        managerOProvider = DoubleCheck.provider(new ManagerFactory(viewProvider, 1));

        // backendPProvider and repositoryQProvider both draw on the same SubscriptionFactory and
        // Application.
        backendPProvider = DoubleCheck.provider(() -> new PlayoutSubscriptionUseCase(settingsRepositoryProvider.get(), applicationHolder.get()));
        repositoryQProvider = DoubleCheck.provider(new ApplicationRepositoryFactory(settingsRepositoryProvider, applicationHolder, 1));
        // This local alias points to the same provider object. Every player use case below
        // therefore resolves the one cached PlayerControls.
        Provider<PlayerControls> playerInstance = playerProvider;
        playerItemProvider = DoubleCheck.provider(new ManagerFactory(playerInstance, 4));
        repositorySProvider = DoubleCheck.provider(new RepositoryFactory(playerInstance, 3));
        schedulerTProvider = DoubleCheck.provider(() -> new PlayerStateUseCase(playerInstance.get()));
        managerUProvider = DoubleCheck.provider(new ManagerFactory(playerInstance, 3));
        playerVProvider = DoubleCheck.provider(new com.drarerex.android.radio10gold.ProviderFactory(playerInstance, 2));
        repositoryWProvider = DoubleCheck.provider(new RepositoryFactory(playerInstance, 2));
        playerXProvider = DoubleCheck.provider(new PlayerUseCaseProvider(playerInstance, 0));
        schedulerYProvider = DoubleCheck.provider(() -> new PositionUseCase(playerInstance.get()));
        playerZProvider = DoubleCheck.provider(new PlayerUseCaseProvider(playerInstance, 1));
        managerA0Provider = DoubleCheck.provider(new ManagerFactory(playerInstance, 2));
        managerB0Provider = DoubleCheck.provider(new com.drarerex.android.radio10gold.ProviderFactory(playerInstance, 3));
        repositoryC0Provider = DoubleCheck.provider(new RepositoryFactory(playerInstance, 1));
        schedulerD0Provider = DoubleCheck.provider(() -> new PlayerQueueUseCase(playerInstance.get()));
        // This factory is not cached. It serves only as an input to overviewUseCaseF0Provider,
        // together with the event bus.
        overviewUseCaseE0 = new OverviewUseCaseFactory(instanceIdFactory, comscoreProvider, 3);
        overviewUseCaseF0Provider = DoubleCheck.provider(new OverviewUseCaseFactory(overviewUseCaseE0, viewProvider, 2));
        playerUseCaseG0Provider = DoubleCheck.provider(PlayerUseCaseFactory.InstanceHolder.INSTANCE);
        // The navigation use case here and the utilities use case on the next line take the same
        // three inputs: player, navigation utilities and context.
        backendH0Provider = DoubleCheck.provider(() -> new PlayerNavigationUseCase(playerInstance.get(), utilsProvider.get(), (Context) sharedModule.get()));
        transcodeI0Provider = DoubleCheck.provider(() -> new PlayerNavigationUtilsUseCase(playerInstance.get(), utilsProvider.get(), (Context) sharedModule.get()));
        repositoryJ0Provider = DoubleCheck.provider(new RepositoryFactory(playerInstance, 4));
        // SleepTimerAnalytics is cached, so the tracker it receives on first get() stays fixed for
        // the component's lifetime.
        transcodeK0Provider = DoubleCheck.provider(() -> new SleepTimerAnalytics(instanceIdFactory.get(), appXConnectProvider.get()));
        // This is created once and returned by provideNotificationController as a
        // NotificationController.
        viewPagerL0Provider = DoubleCheck.provider(() -> new PlayerNotificationManager((Context) sharedModule.get(), playerInstance.get()));
    }

    /**
     * Each call builds a new tracker and a new AudioManager2. The context comes straight from
     * ContextModule.context rather than through sharedModule, and checkNotNull throws
     * NullPointerException if it is null. The profile store and connect manager are the cached
     * shared ones.
     */
    public final AnalyticsTracker createTrackingAnalytics() {
        ContextModule module = moduleComponent;
        Context context = module.context;
        Preconditions.checkNotNull(context);
        ProfileStore profileStore = playerManagerProvider.get();
        Context serviceContext = module.context;
        Preconditions.checkNotNull(serviceContext);
        AudioManager2 audioManager = new AudioManager2(serviceContext);
        AppXConnectManager appXConnectManager = appXConnectProvider.get();
        return new AnalyticsTracker(context, profileStore, audioManager, appXConnectManager);
    }

    /**
     * A new ScreenTracker is built on each call, pairing a fresh tracker with the shared
     * ComScoreParams. MainActivity and the push settings screen therefore each get their own.
     */
    public final ScreenTracker createTrackingGroupAnalytics() {
        return new ScreenTracker(createTrackingAnalytics(), comscoreProvider.get());
    }

    /**
     * A new ToastUtils is built on each call. It throws NullPointerException when the module's
     * context is null.
     */
    public final ToastUtils createUtilsHelper() {
        Context context = moduleComponent.context;
        Preconditions.checkNotNull(context);
        return new ToastUtils(context);
    }

    /**
     * The view model and NavigationHelper are new on each call, while the cached providers hand
     * back the same shared objects. Injecting the same activity twice therefore replaces only
     * those two and the ToastUtils. The casts rely on the cached player being an AppXPlayerManager
     * and the analytics listener being a PlayerAnalyticsManager.
     */
    public final void inject(MainActivity activity) {
        activity.setMainViewModel(new MainViewModel());
        activity.setNavigationAnalytics((NavigationAnalytics) repositoryFactory.get());
        activity.setAppXAnalyticsManager(createTrackingGroupAnalytics());
        activity.setNavigationUtils(utilsProvider.get());
        activity.setAppXPlayerManager((AppXPlayerManager) playerProvider.get());
        activity.setPlayerAnalytics(appXPlayerAnalyticsProvider.get());
        activity.setAppXPlayerAnalyticsManager((PlayerAnalyticsManager) analyticsProvider.get());
        activity.setNavigationManager(viewProvider.get());
        activity.setNetworkChangeRepository(repositoryProvider.get());
        activity.setSharedPreferences(sharedPreferencesProvider.get());
        activity.setSharedPreferencesManager(playerManagerProvider.get());
        activity.setLifecycleAnalytics(lifecycleAnalyticsProvider.get());
        // The helper is built around the same navigation utilities, context, event bus and
        // deeplink manager that the activity also receives separately.
        activity.setDeeplinkNavigator(new NavigationHelper(utilsProvider.get(), (Context) sharedModule.get(),
                viewProvider.get(), deeplinkProvider.get()));
        activity.setToastUtils(createUtilsHelper());
        activity.setDeeplinkManager(deeplinkProvider.get());
        activity.setAutoMediaManager(autoProvider.get());
    }

    /**
     * A new OverviewViewModel is built per injection from seven cached use cases, so successive
     * fragments share the use cases but not the view model.
     */
    public final void inject(OverviewFragment fragment) {
        fragment.setViewModel(new OverviewViewModel(overviewUseCaseKProvider.get(), castMediaProvider.get(),
                sessionProvider.get(), overviewUseCaseNProvider.get(), managerOProvider.get(), backendPProvider.get(),
                repositoryQProvider.get()));
        fragment.setAppXPlayerManager(playerProvider.get());
        // Each injection gets a new PromotionsAndCampaignsAnalytics wrapping a newly built
        // tracker.
        fragment.setPromotionsAndCampaignsAnalytics(new PromotionsAndCampaignsAnalytics(instanceIdFactory.get()));
        fragment.setPodcastAnalytics(schedulerFactory.get());
        fragment.setGenericCollectionAnalytics((GenericCollectionAnalytics) managerFactory.get());
    }

    /**
     * The fragment gets the same NetworkMonitor instance that MainActivity holds.
     */
    public final void inject(NoInternetFragment fragment) {
        fragment.setNetworkChangeRepository(repositoryProvider.get());
    }

    /**
     * This is the shared event bus, so navigation events posted here reach the same listeners as
     * MainActivity's.
     */
    public final void inject(ErrorScreenFragment fragment) {
        fragment.setNavigationManager(viewProvider.get());
    }

    /**
     * These are the same cached SharedPreferences the activity receives.
     */
    public final void inject(PushNotificationsPopUpDialog dialog) {
        dialog.setSharedPreferences(sharedPreferencesProvider.get());
    }

    /**
     * Only the ScreenTracker is new here; the theme manager and profile store are the cached ones.
     */
    public final void inject(PushNotificationsSettingsFragment fragment) {
        fragment.setAppXAnalyticsManager(createTrackingGroupAnalytics());
        fragment.setAppXSettingsManager(playbackManagerProvider.get());
        fragment.setSharedPreferenceManager(playerManagerProvider.get());
    }

    /**
     * This returns the same PlayerControls that is injected into MainActivity and
     * OverviewFragment.
     */
    public final PlayerControls providePlayerControls() {
        return playerProvider.get();
    }

    public final AnalyticsListener provideAppXPlayerAnalyticsManager() {
        return analyticsProvider.get();
    }

    /**
     * This goes through sharedModule, whereas the create methods read ContextModule.context
     * directly.
     */
    public final Context provideContext() {
        return (Context) sharedModule.get();
    }

    public final NotificationController provideNotificationController() {
        return viewPagerL0Provider.get();
    }

    public final LifecycleAnalytics provideLifecycleAnalytics() {
        return lifecycleAnalyticsProvider.get();
    }

    public final AutoMediaManager provideAutoMediaManager() {
        return autoProvider.get();
    }

    /**
     * The first call here creates the monitor if no injection has done so yet.
     */
    public final NetworkMonitor provideNetworkMonitor() {
        return repositoryProvider.get();
    }

    public final SharedPreferences provideSharedPreferences() {
        return sharedPreferencesProvider.get();
    }

    public final MainEventBus provideMainNavigationEventBus() {
        return viewProvider.get();
    }

    public final ThemeManager providePlaybackManager() {
        return playbackManagerProvider.get();
    }

    public final ProfileStore provideProfileStore() {
        return playerManagerProvider.get();
    }

    public final NavigationUtils provideNavigationUtils() {
        return utilsProvider.get();
    }

    /**
     * Unlike the neighbouring provide methods, this returns a new ToastUtils on each call.
     */
    public final ToastUtils provideToastUtils() {
        return createUtilsHelper();
    }
}
