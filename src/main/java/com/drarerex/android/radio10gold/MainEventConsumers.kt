package com.drarerex.android.radio10gold

import io.reactivex.rxjava3.functions.Consumer

/**
 * The main event bus streams that MainActivity handles without a handler of their own elsewhere.
 */
class TitleEventConsumer(private val activity: MainActivity) : Consumer<String> {
    /**
     * These consumers touch views, so their streams must deliver on the main thread.
     */
    override fun accept(title: String) {
        // This sets the screen title, not mainTitle.
        activity.viewBinding.screenTitle.text = title
    }
}

class NavigateUpEventConsumer(private val activity: MainActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        activity.navigateBack()
    }
}

class BackButtonEventConsumer(private val activity: MainActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // This goes through onBackPressed, so the activity's full back handling applies, unlike
        // NavigateUpEventConsumer.
        activity.onBackPressed()
    }
}

class GreetingEventConsumer(private val activity: MainActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        activity.updateGreetingTitle()
    }
}

/**
 * A settings request goes the same way as a click on the toolbar's settings button.
 */
class SettingsEventConsumer(private val activity: MainActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        activity.showSettings()
    }
}
