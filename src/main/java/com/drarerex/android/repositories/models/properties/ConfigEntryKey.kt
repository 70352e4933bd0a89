/*
 * Lists the configuration keys a config entry can carry, each paired with a mixed-case name in
 * value. ConfigEntryModel.parseKey matches incoming keys by uppercasing them against the constant
 * names, not value.
 */
package com.drarerex.android.repositories.models.properties

import androidx.annotation.Keep

@Keep
enum class ConfigEntryKey(val value: String) {
  BRANDNAME("BrandName"),
  BACKGROUNDCOLOR("BackgroundColor"),
  MAINSTATIONSLUG("MainStationSlug"),
  BRANDSLUG("BrandSlug"),
  PRESENTATIONTYPE("PresentationType"),
  SHOWMORE("ShowMore"),
  ROWS("Rows"),
  LISTNUMBER("ListNumber"),
  TILESIZE("TileSize"),
  GIGYAKEY("GigyaKey"),
  CONTACTSTUDIOURL("ContactStudioUrl"),
  MONETIZATION("Monetization")
}
