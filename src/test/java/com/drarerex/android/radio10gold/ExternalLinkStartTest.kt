package com.drarerex.android.radio10gold

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The start on another https link, as `-Dstart.deeplink=` gives it: the web view opens on a cold start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ExternalLinkStartTest {
    private val start = StartApp()

    @get:Rule
    val standIns = start.standIns

    @Test
    fun anotherHttpsLinkOpensTheWebView() {
        // Set before the start reads it, and cleared in finally so later tests in the JVM start
        // without a link.
        System.setProperty("start.deeplink", "https://other.example.org/page")
        try {
            start.startsThroughTheSplashToTheMainScreen()
        } finally {
            System.clearProperty("start.deeplink")
        }
    }
}
