/*
 * Describes a station as parsed from the API: the required strings id, type, title and slug, plus
 * nested lists of media, images, config, schedules and references. Each list entry pairs a
 * __typename with a fragment model, and the nested classes are those entry types. ConfigAdapter3
 * builds StationConfig entries and PlayoutsAdapter builds StationPlayouts. Apart from the required
 * strings, only playouts and the schedules list are non-null, though schedule entries may still be
 * null.
 */
package com.drarerex.android.repositories.fragment

data class StationModelV2 (
    val id: String,
    val type: String,
    val title: String,
    val shortTitle: String?,
    val slug: String,
    val media: List<StationMedium?>?,
    val images: List<StationImage?>?,
    val config: List<StationConfig?>?,
    val userPreference: StationUserPreference?,
    val playouts: StationPlayouts,
    val schedules: List<StationSchedule?>,
    val references: List<StationReference?>?
)
{
    /**
     * Labels playouts as getPlayouts in the output. equals and hashCode are still generated from
     * all twelve constructor properties.
     */
    override fun toString(): String =
        "StationModelV2(id=$id, type=$type, title=$title, shortTitle=$shortTitle, slug=$slug, media=$media, " +
            "images=$images, config=$config, userPreference=$userPreference, getPlayouts=$playouts, " +
            "schedules=$schedules, references=$references)"

    data class StationConfig (
        val typename: String,
        val configModelV2 : ConfigModelV2
    )
    {
        override fun toString(): String = "Config(__typename=$typename, configModelV2=$configModelV2)"
    }
    data class StationImage (
        val typename: String,
        val imageModelV2 : ImageModelV2
    )
    {
        override fun toString(): String = "Image(__typename=$typename, imageModelV2=$imageModelV2)"
    }
    /**
     * MediaModelV2 is the type that MediaModelV2Adapter produces.
     */
    data class StationMedium (
        val typename: String,
        val mediaModelV2 : MediaModelV2
    )
    {
        override fun toString(): String = "Medium(__typename=$typename, mediaModelV2=$mediaModelV2)"
    }
    /**
     * The list sits inside its own object, so an absent playouts list appears as
     * StationPlayouts(null) rather than as a null station property.
     */
    data class StationPlayouts (
        val playouts: List<StationPlayout?>?
    )
    {
        override fun toString(): String = "GetPlayouts(playouts=$playouts)"
    }
    data class StationPlayout (
        val typename: String,
        val playoutModelV2 : PlayoutModelV2
    )
    {
        override fun toString(): String = "Playout(__typename=$typename, playoutModelV2=$playoutModelV2)"
    }
    /**
     * Unlike the other wrappers, the payload here is nullable, so code reading a reference must
     * handle a null onExternalEmbed.
     */
    data class StationReference (
        val typename: String,
        val onExternalEmbed: ExternalEmbed?
    )
    {
        override fun toString(): String = "Reference(__typename=$typename, onExternalEmbed=$onExternalEmbed)"
    }
    data class ExternalEmbed (
        val embedId: String,
        val embedType: String
    )
    {
        override fun toString(): String = "OnExternalEmbed(embedId=$embedId, embedType=$embedType)"
    }
    data class StationSchedule (
        val typename: String,
        val scheduleModelV2 : ScheduleModelV2
    )
    {
        override fun toString(): String = "Schedule(__typename=$typename, scheduleModelV2=$scheduleModelV2)"
    }
    data class StationUserPreference (
        val typename: String,
        val userPreferenceModelV2 : UserPreferenceModelV2
    )
    {
        override fun toString(): String =
            "UserPreference(__typename=$typename, userPreferenceModelV2=$userPreferenceModelV2)"
    }
}
