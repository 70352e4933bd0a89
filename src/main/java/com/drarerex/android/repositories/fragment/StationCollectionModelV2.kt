/*
 * Models a station collection with title, slug, type and options, plus an optional GetStations
 * holder whose stations list GetStationsAdapter reads and writes.
 */
package com.drarerex.android.repositories.fragment

data class StationCollectionModelV2(
    val title: String,
    val slug: String,
    val type: String,
    val getStations: GetStations?,
    val options: List<String?>?
) {
    data class Station(
        val __typename: String,
        val stationModelV2: StationModelV2
    )

    data class GetStations(
        val stations: List<Station?>?,
    )
}
