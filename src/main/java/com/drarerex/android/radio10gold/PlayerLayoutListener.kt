/*
 * On a global layout pass, attaches a PlayerFragment to the player container when needed,
 * schedules PlayerRestoreAction 200 ms later on the main thread, and then unregisters itself. The
 * activity's isPlayerAttached flag stops a second fragment from being attached. There are two
 * attach cases: a phone layout whose container is still empty (add), and a pending restore from
 * mainViewModel.isRestoring (clear the container, then replace).
 */
package com.drarerex.android.radio10gold

import android.view.ViewTreeObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import java.util.concurrent.TimeUnit
import androidx.fragment.app.FragmentManager
import com.drarerex.android.radio10gold.databinding.ActivityMainBinding
import com.drarerex.android.radio10gold.view.player.PlayerFragment
import com.drarerex.android.radio10gold.view.ui.PlayerNestedScrollView

class PlayerLayoutListener(
    val activity: MainActivity,
    val viewTreeObserver: ViewTreeObserver
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val binding: ActivityMainBinding = activity.viewBinding
        val isTablet = MainActivity.isTablet
        val playerNestedScrollView: PlayerNestedScrollView = binding.playerNestedScrollView
        // Skipping to the listener removal when the player is already attached
        run playerSetup@{
            if (!isTablet && playerNestedScrollView.getChildCount() == 0) {
                if (activity.isPlayerAttached) {
                    // Returning here also skips the restore timer.
                    return@playerSetup
                }
                // The flag is set before the commit, so a later pass sees it even before the
                // fragment is attached.
                activity.isPlayerAttached = true
                activity.navigationManager.loadingChanges.onNext(true)
                val playerFragment = PlayerFragment()
                activity.playerFragment = playerFragment
                val supportFragmentManager: FragmentManager = activity.getSupportFragmentManager()
                // commitAllowingStateLoss still commits after the activity's state has been saved.
                // The transaction runs asynchronously, not at this line.
                supportFragmentManager.beginTransaction()
                    .add(playerNestedScrollView.getId(), playerFragment)
                    .commitAllowingStateLoss()
            } else if (activity.mainViewModel.isRestoring) {
                // The restore flag is cleared so later passes don't repeat it. This branch also
                // runs on tablets and when the container already has children.
                activity.mainViewModel.isRestoring = false
                activity.navigationUtils.isReady = false
                activity.viewBinding.playerNestedScrollView.removeAllViews()
                if (activity.isPlayerAttached) {
                    return@playerSetup
                }
                activity.isPlayerAttached = true
                activity.navigationManager.loadingChanges.onNext(true)
                val playerFragment = PlayerFragment()
                activity.playerFragment = playerFragment
                val supportFragmentManager: FragmentManager = activity.getSupportFragmentManager()
                // replace also removes any fragment still registered for the container.
                supportFragmentManager.beginTransaction()
                    .replace(playerNestedScrollView.getId(), playerFragment)
                    .commitAllowingStateLoss()
            }
            // Reached on tablets, with a non-empty container, or after a fresh attach. Adding the
            // timer to activity.disposables ties its disposal to that collection.
            val disposable = Completable.timer(200L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(PlayerRestoreAction(activity)::invoke)
            activity.disposables.add(disposable)
        }
        // ViewTreeObserver throws IllegalStateException when used after it is no longer alive. It
        // must be the observer this listener was registered on.
        if (this.viewTreeObserver.isAlive()) {
            this.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
