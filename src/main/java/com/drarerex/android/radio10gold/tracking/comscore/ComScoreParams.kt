/*
 * Holds the comScore parameter values in a mutable map keyed by AppXComScoreKey strings;
 * IdfaHasher adds the hashed IDFA to this same map.
 */
package com.drarerex.android.radio10gold.tracking.comscore

import android.content.Context
import com.drarerex.android.radio10gold.tracking.comscore.AppXComScoreKey.*

class ComScoreParams(val context: Context) {

    // linkedMapOf keeps insertion order, so a later nb_idfa entry iterates last.
    val params = linkedMapOf(
        PUBLISHER_ID.key to "YOUR_COMSCORE_PUBLISHER_ID",
        NB_01.key to "ExampleBroadcaster",
        NB_02.key to "ExampleBroadcaster",
        NB_11.key to "app",
        NB_12.key to "APPX Android app",
        NB_22.key to "n",
        NB_23.key to "n",
        NB_25.key to "APPX",
        NB_27.key to "Beeld en Geluid",
        AppXComScoreKey.NB_29.key to "general",
        AppXComScoreKey.NS_SITE.key to "total",
        REPLICA_EDITION_OPENED.key to "0",
        CONSENT_STATUS.key to "",
        HOME_PAGE.key to "0",
        AUTHENTICATED_USER.key to "0"
    )
}
