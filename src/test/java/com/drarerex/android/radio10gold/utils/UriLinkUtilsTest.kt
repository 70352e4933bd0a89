package com.drarerex.android.radio10gold.utils

import android.content.Context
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
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun typeOf(uri: String, vararg whitelist: String): UriLinkType {
        AppXApp.currentEnvironment = AppXEnvironment("Test", "", "", whitelist.toList())
        return getUriLinkType(context, uri)
    }

    @Test
    fun theAppSchemeIsADeeplinkAndHttpsIsAUrlOnlyWhenTheWholeLinkMatchesAWhitelistedDomain() {
        val domain = "https://radio10gold\\.example\\.com/.*"
        assertEquals(UriLinkType.STANDARD_DEEPLINK, typeOf("radio10gold://home?station=radio-10-gold", domain))
        assertEquals(UriLinkType.URL, typeOf("https://radio10gold.example.com/podcasts", domain))
        // matches() needs the whole link: a whitelisted domain inside another link is not enough
        assertEquals(UriLinkType.INVALID_URL, typeOf("https://evil.example.org/?https://radio10gold.example.com/x", domain))
        assertEquals(UriLinkType.INVALID_URL, typeOf("https://radio10gold.example.com/podcasts"))
        assertEquals(UriLinkType.INVALID_URL, typeOf("http://radio10gold.example.com/podcasts", domain))
    }
}
