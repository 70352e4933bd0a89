/*
 * Triggers a CmpState update whenever the observed lifecycle reaches ON_START, provided the shared
 * state is initialized and not already updating; ON_STOP is observed but performs no work.
 */
package com.selmemex.mobilesdk;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import core.CmpState;

public final class LRBackgroundObserver implements LifecycleObserver {

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public final void onAppForegrounded() {
    CmpState cmpState = CmpState.INSTANCE;
    // Only update once initialized and when no update is already running
    if (cmpState.isInitialized() && !cmpState.isUpdating()) {
      cmpState.update();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public final void onAppBackgrounded() {
  }
}
