/*
 * Checks how getUriLinkType sorts link strings against the current environment's whitelist of
 * regular expressions, which the test sets on AppXApp before classifying four links.
 */
package com.drarerex.android.radio10gold.utils

import com.drarerex.android.radio10gold.AppXApp
import com.drarerex.android.radio10gold.businesslogic.model.AppXEnvironment
import com.drarerex.android.radio10gold.constants.UriLinkType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UriLinkUtilsTest {

    /** Only https links that a whitelisted pattern matches whole open in the app's web view. */
    @Test
    fun whitelistedHttpsLinksAreWebLinksAndTheRestAreNot() {
        val context = RuntimeEnvironment.getApplication()
        // The fourth constructor argument is the whitelist, and its escaped dot makes the dot
        // match only a literal dot.
        AppXApp.currentEnvironment = AppXEnvironment("Test", "", "", listOf("https://radio\\.invalid/.*"))

        assertEquals(UriLinkType.URL, getUriLinkType(context, "https://radio.invalid/actie"))
        // Here the whitelisted text appears only after another host, so a search for it inside the
        // link would have passed; INVALID_URL rules that out.
        assertEquals(UriLinkType.INVALID_URL, getUriLinkType(context, "https://elders.invalid/https://radio.invalid/"))
        // Plain http is refused even though the rest matches, because the pattern starts with
        // https.
        assertEquals(UriLinkType.INVALID_URL, getUriLinkType(context, "http://radio.invalid/actie"))
        // A custom-scheme link is classed as a deep link rather than being judged by the
        // whitelist.
        assertEquals(UriLinkType.STANDARD_DEEPLINK, getUriLinkType(context, "radio10gold://home"))
    }
}
