/*
 * Serializable screen descriptors that hold a title and a ScreenType. Only ArticleScreen and
 * DetailScreen choose their type, and every other subclass gets INDEX by default.
 */
package com.drarerex.android.radio10gold.tracking

import java.io.Serializable

sealed class Screen(
    val title: String,
    val screenType: ScreenType = ScreenType.INDEX
): Serializable {
    class RootScreen(title: String) : Screen(title)

    class ArticleScreen(title: String, screenType: ScreenType) : Screen(title, screenType)

    class IndexScreen(title: String) : Screen(title)

    class DetailScreen(title: String, screenType: ScreenType) : Screen(title, screenType)

    class PlayerScreen(title: String) : Screen(title)

    class ProgramScreen(title: String) : Screen(title)

    class ListingScreen(title: String) : Screen(title)

    class HeaderScreen(title: String) : Screen(title)

    class SettingsScreen(title: String) : Screen(title)
}
