package com.drarerex.android.radio10gold.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.h0;

import com.bumptech.glide.load.model.x;
import com.google.android.datatransport.runtime.scheduling.persistence.t;
import com.google.android.gms.cast.c0;
import com.drarerex.android.appx_connect.AppXConnectManager;
import com.drarerex.android.radio10gold.businesslogic.manager.AdjustLifecycleManager;
import com.drarerex.android.radio10gold.businesslogic.manager.ManagerFactory;
import com.drarerex.android.radio10gold.businesslogic.manager.PlaybackManager;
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
import com.drarerex.android.radio10gold.tracking.metrics.MetricsHelper;
import com.drarerex.android.radio10gold.utils.NavigationUtils;
import com.drarerex.android.radio10gold.utils.ToastUtils;
import com.drarerex.android.radio10gold.view.MainEventBus;
import com.drarerex.android.radio10gold.view.settings.devoptions.DevOptionsViewModel;
import com.drarerex.android.repositories.CollectionRepository;
import com.drarerex.android.repositories.OverviewCollectionRepository;
import com.drarerex.android.repositories.PodcastRepository;
import com.drarerex.android.repositories.SubscriptionFactory;

/**
 * Object graph for the application, built once in the constructor. Providers wrapped with
 * dagger.internal.a.a are scoped, so each yields a single instance per component; plain factory
 * fields create a new object on every request.
 */
public final class AppComponentImpl implements DependencyMarker {
    public final dagger.internal.d<AutoMediaManager> autoProvider;
    public final dagger.internal.d<AppXConnectManager> appXConnectProvider;
    public final dagger.internal.d<AppXPlayerAnalytics> appXPlayerAnalyticsProvider;
    public final Application application;
    public final com.google.android.datatransport.runtime.backends.k backendFactory;
    public final dagger.internal.d<PlayerNavigationUseCase> backendH0Provider;
    public final dagger.internal.d<PlayoutSubscriptionUseCase> backendPProvider;
    public final dagger.internal.d<ComScoreParams> comscoreProvider;
    public final dagger.internal.c applicationHolder;
    public final ContextModule moduleComponent;
    public final dagger.internal.d<CurrentPositionUseCase> playerItemProvider;
    public final dagger.internal.d<PlayerNavigationUtilsUseCase> transcodeI0Provider;
    public final dagger.internal.d<SleepTimerAnalytics> transcodeK0Provider;
    public final dagger.internal.d<OverviewCollectionUseCase> overviewUseCaseKProvider;
    public final androidx.constraintlayout.core.motion.utils.d sharedModule;
    public final dagger.internal.d<SubscriptionFactory> settingsRepositoryProvider;
    public final dagger.internal.d<SharedPreferences> sharedPreferencesProvider;
    public final dagger.internal.d<MetricsHelper> metricsProvider;
    public final dagger.internal.d<ProfileStore> playerManagerProvider;
    public final dagger.internal.d<PlayerControls> playerProvider;
    public final dagger.internal.d<PlayerUseCaseStub> playerUseCaseG0Provider;
    public final dagger.internal.d<ProgressTracker> progressProvider;
    public final dagger.internal.d<AnalyticsListener> analyticsProvider;
    public final dagger.internal.d<AdjustLifecycleManager> managerProvider;
    public final dagger.internal.d<NavigationUtilsUseCase> sessionProvider;
    public final dagger.internal.d<NavigationOverviewUseCase> castMediaProvider;
    public final dagger.internal.d<OverviewCollectionSecondaryUseCase> overviewUseCaseNProvider;
    public final dagger.internal.d<ScheduleSubscriptionUseCase> repositoryQProvider;
    public final dagger.internal.d<PositionUseCase> playerVProvider;
    public final dagger.internal.d<PlayStateUseCase> repositorySProvider;
    public final dagger.internal.d<DeviceConnectionUseCase> schedulerD0Provider;
    public final dagger.internal.d<TrackChangeUseCase> repositoryC0Provider;
    public final dagger.internal.d<AnalyticsNavigationUseCase> overviewUseCaseF0Provider;
    public final dagger.internal.d<NavigationManagerUseCase> managerOProvider;
    public final dagger.internal.d<ContentUseCase> repositoryWProvider;
    public final dagger.internal.d<CurrentTrackUseCase> schedulerYProvider;
    public final dagger.internal.d<PlayerQueueUseCase> playerZProvider;
    public final dagger.internal.d<NonLiveProgressUseCase> managerB0Provider;
    public final dagger.internal.d<PlayerItemUseCase> playerXProvider;
    public final dagger.internal.d<PlayerStateUseCase> schedulerTProvider;
    public final dagger.internal.d<SeekAutoPlayUseCase> repositoryJ0Provider;
    public final dagger.internal.d<PodcastCache> episodeProvider;
    public final dagger.internal.d<PlayerControlUseCase> managerUProvider;
    public final t schedulerHelper;
    public final RepositoryFactory repositoryFactory;
    public final dagger.internal.d<NetworkMonitor> repositoryProvider;
    public final com.google.android.datatransport.runtime.scheduling.f schedulerFactory;
    public final dagger.internal.d<LifecycleAnalytics> lifecycleAnalyticsProvider;
    public final dagger.internal.d<OverviewCache> overviewProvider;
    public final dagger.internal.d<CollectionRepository> sourceProvider;
    public final dagger.internal.d<NavigationUtils> utilsProvider;
    public final dagger.internal.d<DevOptionsViewModel> devOptionsProvider;
    public final ManagerFactory managerFactory;
    public final dagger.internal.d<PodcastRepository> repositoryLProvider;
    public final dagger.internal.d<DeeplinkManager> deeplinkProvider;
    public final OverviewUseCaseFactory overviewUseCaseE0;
    public final dagger.internal.d<OverviewCollectionRepository> networkProvider;
    public final dagger.internal.d<MainEventBus> viewProvider;
    public final dagger.internal.d<NotificationController> viewPagerL0Provider;
    public final com.google.firebase.iid.d instanceIdFactory;
    public final dagger.internal.d<PlaybackManager> playbackManagerProvider;
    public final com.google.android.datatransport.runtime.scheduling.f alarmFactory;
    public final PlayerUseCaseProvider useCaseFactory;
    public final dagger.internal.d<PlaybackProgressUseCase> managerA0Provider;

    /**
     * Construction order matters: every factory receives the providers it depends on, so a
     * provider must be assigned before any factory that takes it is constructed. Moving a line
     * above its dependencies passes a null provider and fails on the first get().
     */
    public AppComponentImpl(ContextModule componentModule,
            androidx.work.impl.b provider2, Application instance) {
        application = instance;
        moduleComponent = componentModule;
        // The application instance must be non-null. It is checked here, before it is wrapped in
        // the holder that later providers read from.
        com.tealium.library.t.m(instance, "instance cannot be null");
        applicationHolder = new dagger.internal.c<>(instance);
        // The index argument passed to the shared factory classes selects which binding they
        // produce. The same class built with a different index supplies a different type, so the
        // number and the field type must stay paired.
        managerProvider = dagger.internal.a.a(new AppServicesFactory(componentModule, applicationHolder, 0));
        // Unscoped shared source built from the module. Many factories below read it, so it must
        // be created before any of them.
        sharedModule = new androidx.constraintlayout.core.motion.utils.d(8, componentModule);
        appXConnectProvider = dagger.internal.a.a(new ConnectMetricsFactory(componentModule, sharedModule, 0));
        sharedPreferencesProvider = dagger.internal.a.a(new AnalyticsPrefsFactory(componentModule, sharedModule, 1));

        playerManagerProvider = dagger.internal.a
                .a(new ManagerFactory(sharedPreferencesProvider, 0));
        comscoreProvider = dagger.internal.a.a(new TrackingRepositoryFactory(componentModule, sharedModule, 0));

        viewProvider = dagger.internal.a.a(new c0(8, componentModule));

        // Built unscoped and reused as an input by many providers below. Each consumer that asks
        // it for a value gets a fresh object, not a shared one.
        instanceIdFactory = new com.google.firebase.iid.d(sharedModule, playerManagerProvider,
                new PlayerUseCaseProvider(sharedModule, 3), appXConnectProvider);
        playbackManagerProvider = dagger.internal.a.a(new t(componentModule, sharedModule,
                sharedPreferencesProvider, playerManagerProvider, instanceIdFactory));

        appXPlayerAnalyticsProvider = dagger.internal.a.a(new com.drarerex.android.radio10gold.ProviderFactory(instanceIdFactory, 4));
        metricsProvider = dagger.internal.a.a(new ConnectMetricsFactory(componentModule,
                new com.drarerex.android.radio10gold.ProviderFactory(
                        sharedPreferencesProvider, 0), 1));

        repositoryLProvider = dagger.internal.a.a(new androidx.lifecycle.w(13, provider2));
        settingsRepositoryProvider = dagger.internal.a.a(new h0(provider2));

        // These local providers are used only to build later bindings, so they are not kept as
        // fields.
        dagger.internal.d creatorProvider = dagger.internal.a
                .a(new AppServicesFactory(componentModule, sharedModule, 1));
        dagger.internal.d searchingProvider = dagger.internal.a
                .a(new TrackingRepositoryFactory(componentModule, creatorProvider, 2));
        ApplicationRepositoryFactory applicationreposito = new ApplicationRepositoryFactory(sharedModule, searchingProvider, 0);
        // Takes playerManagerProvider, appXPlayerAnalyticsProvider and appXConnectProvider, so it
        // has to come after all three. playerProvider then depends on it.
        schedulerHelper = new t(playerManagerProvider, appXPlayerAnalyticsProvider,
                applicationreposito, sharedModule, appXConnectProvider, 1);
        dagger.internal.d predicateProvider = dagger.internal.a.a(new androidx.lifecycle.w(12, componentModule));
        progressProvider = dagger.internal.a.a(new TrackingRepositoryFactory(componentModule, predicateProvider, 1));
        // Many bindings depend on playerProvider, including utils, analytics, deeplink, auto and
        // every player use case below. It must therefore be assigned before all of them.
        playerProvider = dagger.internal.a.a(new PlayerDeeplinkFactory(componentModule, sharedModule,
                appXConnectProvider, repositoryLProvider, settingsRepositoryProvider, sharedPreferencesProvider, schedulerHelper,
                progressProvider, 0));
        utilsProvider = dagger.internal.a.a(new com.google.firebase.crashlytics.internal.stacktrace.c(componentModule, viewProvider, playerProvider,
                playerManagerProvider));
        backendFactory = new com.google.android.datatransport.runtime.backends.k(sharedModule, playerProvider, 2);
        analyticsProvider = dagger.internal.a.a(new ConsentUiThemeFactory(componentModule, playerProvider,
                appXConnectProvider, instanceIdFactory, appXPlayerAnalyticsProvider, backendFactory));
        repositoryProvider = dagger.internal.a.a(new RepositoryFactory(sharedModule, 0));

        lifecycleAnalyticsProvider = dagger.internal.a.a(new AnalyticsPrefsFactory(componentModule, instanceIdFactory, 0));
        sourceProvider = dagger.internal.a.a(new c0(9, provider2));
        // Stateless factory singletons are still wrapped so the instance they yield is scoped to
        // this component.
        episodeProvider = dagger.internal.a.a(PodcastEpisodeFactory.InstanceHolder.instance);
        deeplinkProvider = dagger.internal.a.a(new PlayerDeeplinkFactory(componentModule, sharedModule, viewProvider,
                utilsProvider, sourceProvider, repositoryLProvider, episodeProvider, playerProvider, 1));
        repositoryFactory = new RepositoryFactory(instanceIdFactory, 5);
        schedulerFactory = new com.google.android.datatransport.runtime.scheduling.f(instanceIdFactory, 6);
        managerFactory = new ManagerFactory(instanceIdFactory, 5);
        autoProvider = dagger
                .internal.a.a(new AutoMediaFactory(componentModule, sharedModule,
                        playerManagerProvider, repositoryFactory, schedulerFactory, managerFactory));

        alarmFactory = new com.google.android.datatransport.runtime.scheduling.f(sharedPreferencesProvider, 5);
        useCaseFactory = new PlayerUseCaseProvider(sharedPreferencesProvider, 2);
        devOptionsProvider = dagger.internal.a.a(new com.google.android.gms.measurement.internal.h(alarmFactory,
                DevOptionsUseCaseFactory.InstanceHolder.instance, useCaseFactory));
        networkProvider = dagger.internal.a.a(new androidx.constraintlayout.core.motion.utils.d(9, provider2));
        overviewProvider = dagger.internal.a.a(OverviewFactory.InstanceHolder.instance);
        overviewUseCaseKProvider = dagger.internal.a.a(new OverviewUseCaseFactory(networkProvider, overviewProvider, 1));
        dagger.internal.d overviewSourceProvider = dagger.internal.a.a(new x(provider2));
        castMediaProvider = dagger.internal.a
                .a(new com.google.android.gms.cast.framework.media.internal.c(overviewSourceProvider, overviewProvider, 0));
        sessionProvider = dagger.internal.a.a(new com.drarerex.android.radio10gold.ProviderFactory(utilsProvider, 1));
        overviewUseCaseNProvider = dagger.internal.a.a(new OverviewUseCaseFactory(viewProvider, overviewProvider, 0));
        managerOProvider = dagger.internal.a.a(new ManagerFactory(viewProvider, 1));

        backendPProvider = dagger.internal.a
                .a(new com.google.android.datatransport.runtime.backends.k(settingsRepositoryProvider, applicationHolder, 1));
        repositoryQProvider = dagger.internal.a
                .a(new ApplicationRepositoryFactory(settingsRepositoryProvider, applicationHolder, 1));
        // Alias only. Every player use case below is derived from the same scoped PlayerControls
        // instance.
        dagger.internal.d<PlayerControls> playerInstance = playerProvider;
        playerItemProvider = dagger.internal.a.a(new ManagerFactory(playerInstance, 4));
        repositorySProvider = dagger.internal.a.a(new RepositoryFactory(playerInstance, 3));
        schedulerTProvider = dagger.internal.a.a(new com.google.android.datatransport.runtime.scheduling.f(playerInstance, 4));
        managerUProvider = dagger.internal.a.a(new ManagerFactory(playerInstance, 3));
        playerVProvider = dagger.internal.a.a(new com.drarerex.android.radio10gold.ProviderFactory(playerInstance, 2));
        repositoryWProvider = dagger.internal.a.a(new RepositoryFactory(playerInstance, 2));
        playerXProvider = dagger.internal.a.a(new PlayerUseCaseProvider(playerInstance, 0));
        schedulerYProvider = dagger.internal.a.a(new com.google.android.datatransport.runtime.scheduling.f(playerInstance, 3));
        playerZProvider = dagger.internal.a.a(new PlayerUseCaseProvider(playerInstance, 1));
        managerA0Provider = dagger.internal.a.a(new ManagerFactory(playerInstance, 2));
        managerB0Provider = dagger.internal.a.a(new com.drarerex.android.radio10gold.ProviderFactory(playerInstance, 3));
        repositoryC0Provider = dagger.internal.a.a(new RepositoryFactory(playerInstance, 1));
        schedulerD0Provider = dagger.internal.a.a(new com.google.android.datatransport.runtime.scheduling.f(playerInstance, 2));
        // Unscoped factory that overviewUseCaseF0Provider uses as an input. It is kept as a field
        // but also consumed directly below.
        overviewUseCaseE0 = new OverviewUseCaseFactory(instanceIdFactory, comscoreProvider, 3);
        overviewUseCaseF0Provider = dagger.internal.a.a(new OverviewUseCaseFactory(overviewUseCaseE0, viewProvider, 2));
        playerUseCaseG0Provider = dagger.internal.a.a(PlayerUseCaseFactory.InstanceHolder.instance);
        backendH0Provider = dagger.internal.a
                .a(new com.google.android.datatransport.runtime.backends.i(playerInstance, utilsProvider, sharedModule, 1));
        transcodeI0Provider = dagger.internal.a
                .a(new com.bumptech.glide.load.resource.transcode.b(2, playerInstance, utilsProvider, sharedModule));
        repositoryJ0Provider = dagger.internal.a.a(new RepositoryFactory(playerInstance, 4));
        transcodeK0Provider = dagger.internal.a
                .a(new com.bumptech.glide.load.resource.transcode.b(3, componentModule, instanceIdFactory,
                        appXConnectProvider));
        viewPagerL0Provider = dagger.internal.a
                .a(new androidx.viewpager2.widget.d(3, componentModule, sharedModule, playerInstance));
    }

    /**
     * Builds a new tracker on each call; it is not scoped. The module context is checked for null
     * before it is used, both times it is read.
     */
    public final AnalyticsTracker createTrackingAnalytics() {
        ContextModule module = moduleComponent;
        Context context = module.context;
        com.tealium.library.t.n(context);
        ProfileStore profileStore = playerManagerProvider.get();
        Context serviceContext = module.context;
        com.tealium.library.t.n(serviceContext);
        AudioManager2 audioManager = new AudioManager2(serviceContext);
        AppXConnectManager appXConnectManager = appXConnectProvider.get();
        return new AnalyticsTracker(context, profileStore, audioManager, appXConnectManager);
    }

    /**
     * Each call also creates a new AnalyticsTracker, while the comScore params are the single
     * scoped instance.
     */
    public final ScreenTracker createTrackingGroupAnalytics() {
        return new ScreenTracker(createTrackingAnalytics(), comscoreProvider.get());
    }

    /**
     * A new ToastUtils is created per call. It fails if the module context is null.
     */
    public final ToastUtils createUtilsHelper() {
        Context context = moduleComponent.context;
        com.tealium.library.t.n(context);
        return new ToastUtils(context);
    }
}
