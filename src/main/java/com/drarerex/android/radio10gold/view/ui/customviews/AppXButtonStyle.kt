package com.drarerex.android.radio10gold.view.ui.customviews

/**
 *         {"link"}
 *             Default button style set in theming
 *             Requirements: {"content.text"}
 *             Optional: {"content.textColor"}
 *
 *         {"cta"}
 *             Requirements: {"content.text", "content.backgroundColor"}
 *             Optional: {"content.borderColor", "content.leftIcon", "content.textColor"}
 *
 *         {"cta_transparent"}
 *             Contour of the button, transparent background
 *             Requirements: {"content.text"}
 *
 *         {"neutral"}
 *             Contour of the button, contour has the same color as text
 *             Requirements: {"content.text"}
 *             Optional: {"content.backgroundColor"}
 *
 *         {"disabled"}
 *             Same as {"cta"} with a smaller corner radius, text is grey_500 from theming
 *             Requirements: {"content.text"}
 *             Optional: {"backgroundColor", "borderColor"}
 */

enum class AppXButtonStyle(val value: String) {
    /**
     * value holds the lowercase key listed above for each constant; keys must stay unique for any
     * lookup by value.
     */
    CTA("cta"),
    CTA_TRANSPARENT("cta_transparent"),
    NEUTRAL("neutral"),
    LINK("link"),
    DISABLED("disabled"),
    ;

    companion object
}
