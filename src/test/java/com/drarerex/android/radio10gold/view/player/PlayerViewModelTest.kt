/*
 * Builds PlayerViewModel with its whole set of use cases over one PlayerControls proxy, whose
 * subjects the tests push values into. The screen state is then read from stateLiveData after
 * idling the main looper. Calls to void player methods are logged in calls by name and arguments,
 * which is how actions reaching the player are checked. The computation scheduler is replaced by a
 * TestScheduler before the view model is built, so time-based steps run only when a test advances
 * that clock. tearDown resets RxJava's plugins so the replacement does not carry into other tests.
 */
package com.drarerex.android.radio10gold.view.player

import android.content.Context
import android.os.Looper
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.AppXConnectPlayState
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.repository.player.PlayerChange
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.*
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.businesslogic.v2.service.AudioManager2
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.comscore.ComScoreParams
import com.drarerex.android.radio10gold.tracking.group.ScreenTracker
import com.drarerex.android.radio10gold.utils.NavigationUtils
import com.drarerex.android.radio10gold.view.MainEventBus
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import io.reactivex.rxjava3.subjects.Subject
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The player screen's view model over a player whose streams the test drives. */
@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest {

    private val calls = mutableListOf<String>()
    private val subjects = HashMap<String, Subject<Any>>()
    /**
     * Each Subject-returning getter creates one subject per method name on first use and returns
     * that same instance afterwards, so the test and the use cases share the stream. The subject
     * kind follows the declared return type, with PublishSubject as the fallback. Boolean methods
     * answer false, void methods are logged, and everything else returns null.
     */
    private val player = Proxy.newProxyInstance(PlayerControls::class.java.classLoader, arrayOf(PlayerControls::class.java)) { _, method, args ->
        when {
            Subject::class.java.isAssignableFrom(method.returnType) -> subjects.getOrPut(method.name) {
                when (method.returnType) {
                    BehaviorSubject::class.java -> BehaviorSubject.create()
                    ReplaySubject::class.java -> ReplaySubject.create()
                    else -> PublishSubject.create()
                }
            }
            method.returnType == Boolean::class.javaPrimitiveType -> false
            // Proxy passes null args for methods without parameters, so orEmpty keeps the logged
            // form name[]. For example, skipTo(3, true, true) is logged as skipTo[3, true, true].
            method.returnType == Void.TYPE -> { calls.add(method.name + args.orEmpty().toList()); null }
            else -> null
        }
    } as PlayerControls

    private val scheduler = TestScheduler()
    private val viewModel: PlayerViewModel

    init {
        // Set before the view model is built, because operators that use the computation scheduler
        // obtain it when they are created.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        val context: Context = RuntimeEnvironment.getApplication()
        val bus = MainEventBus()
        val profile = ProfileStore(context.getSharedPreferences("PlayerViewModelTest", 0))
        val navigation = NavigationUtils(bus, player, profile)
        val screens = ScreenTracker(
            AnalyticsTracker(context, profile, AudioManager2(context), AppXConnectManager(context)),
            ComScoreParams(context)
        )
        viewModel = PlayerViewModel(
            PlayerItemUseCase(player), CurrentPositionUseCase(player), PlayerStateUseCase(player),
            ContentUseCase(player), PlayStateUseCase(player), DeviceConnectionUseCase(player),
            NonLiveProgressUseCase(player), PositionUseCase(player), CurrentTrackUseCase(player),
            SeekAutoPlayUseCase(player), TrackChangeUseCase(player), PlayerControlUseCase(player),
            PlayerQueueUseCase(player), AnalyticsNavigationUseCase(screens, bus), PlayerUseCaseStub(),
            PlayerNavigationUtilsUseCase(player, navigation, context), PlayerNavigationUseCase(player, navigation, context),
            PlaybackProgressUseCase(player),
        )
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Idling first delivers values the view model posted to the main thread, then the latest state
     * is returned.
     */
    private fun state(): PlayerChange? {
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.stateLiveData.value
    }

    @Test
    fun thePlayersIndexPlayStateAndProgressBecomeTheScreenState() {
        // The active index arrives on the proxy's volumeSubject, and both the emitted state and
        // the stored activeIndex follow it.
        player.volumeSubject.onNext(2)
        assertEquals(PlayerChange.ActiveIndexChange(2), state())
        assertEquals(2, viewModel.activeIndex)

        player.connectionStateSubject.onNext(Pair(AppXConnectPlayState.PLAYING, null))
        assertEquals(PlayerChange.AppXConnectStateChange(AppXConnectPlayState.PLAYING, null), state())

        // seekPositionSubject feeds the progress, which the view model also keeps in
        // progressSeconds.
        player.seekPositionSubject.onNext(42)
        assertEquals(PlayerChange.AppXConnectProgressChange(42), state())
        assertEquals(42, viewModel.progressSeconds)
        // The duration is the player's other position stream.
        player.positionSubject.onNext(1800)
        assertEquals(PlayerChange.AppXConnectDurationChange(1800), state())
    }

    @Test
    fun swipingThroughPagesSkipsOnlyToTheLastOneAfterASecond() {
        // The active page starts at 0, then two pages are selected in quick succession.
        player.volumeSubject.onNext(0)
        viewModel.changeActiveIndexUseCase.selectedIndexSubject.onNext(1)
        viewModel.changeActiveIndexUseCase.selectedIndexSubject.onNext(3)
        // At 999 ms nothing has reached the player yet, so a selection waits for a full second
        // without a newer one.
        scheduler.advanceTimeBy(999, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), calls)

        // One more millisecond reaches 1000 ms: selection 1 has been dropped, and only 3 is sent,
        // as skipTo followed by play.
        scheduler.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("skipTo[3, true, true]", "play[]"), calls)
    }

    @Test
    fun theSleepTimerTicksAndAPlayerErrorStopsIt() {
        // Executing the timer use cases first asks the player for its playout, which is logged as
        // fetchPlayout2 with no arguments.
        viewModel.execute(viewModel.timerUseCases, Any(), PlayerStatusForwarder(viewModel))
        assertEquals(listOf("fetchPlayout2[]"), calls)

        // Each value on durationSubject is passed on as a TimerTick carrying the same number.
        player.durationSubject.onNext(90_000L)
        assertEquals(PlayerChange.TimerTick(90_000L), state())
        // A player error replaces the timer state with StopChange.
        player.errorSubject.onNext(Unit)
        assertEquals(PlayerChange.StopChange, state())
    }
}
