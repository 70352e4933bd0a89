/*
 * Models a button's style as optional strings and flags that can be serialized, and supplies
 * preset styles for four buttons. Each preset has a normal and a dark variant held in private
 * getter-only properties, and a public function picks one by its isDarkMode argument. Because
 * every getter calls the constructor, each access returns a new instance, though data-class
 * equality still treats two reads as equal.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding input that omits a key yields null there; the presets
 * below set all five.
 */
@Serializable
data class ButtonConfig(
    val bgColor: String? = null,
    val strokeColor: String? = null,
    val textColor: String? = null,
    val borderShape: String? = null,
    val showShadow: Boolean? = null
) {
    /**
     * As the companion, its functions can be called as ButtonConfig.getAcceptButton(true) without
     * naming DefaultButton.
     */
    companion object DefaultButton {

        /*
          Normal Mode
     */
        private val saveAndExitBtnNormalMode: ButtonConfig
            get() {
                // The two save-and-exit modes differ only in bgColor; these same values with
                // showShadow true form the manage-settings preset.
                return  ButtonConfig(
                    bgColor = "#ffffff",
                    strokeColor = "#FFF68D2E",
                    textColor = "#FFF68D2E",
                    borderShape = "rounded",
                    showShadow = false)
            }

        /*
           Dark Mode
         */
        private val saveAndExitBtnDarkMode: ButtonConfig
            get() {
                return ButtonConfig(
                    bgColor = "#000000",
                    strokeColor = "#FFF68D2E",
                    textColor = "#FFF68D2E",
                    borderShape = "rounded",
                    showShadow = false)
            }

        /**
         * For example, true returns the variant with bgColor "#000000" and false the one with
         * "#ffffff".
         */
        fun getSaveAndExitButton(isDarkMode: Boolean): ButtonConfig =
            if (isDarkMode) saveAndExitBtnDarkMode else saveAndExitBtnNormalMode
        /*
             Normal Mode
        */

        private val acceptBtnNormalMode: ButtonConfig
            get() {
                // Colors mix eight-digit and six-digit hex strings, so a consumer reading them
                // sees both lengths.
                return  ButtonConfig(
                    bgColor = "#FFF68D2E",
                    strokeColor = "#FFF68D2E",
                    textColor = "#ffffff",
                    borderShape = "rounded",
                    showShadow = false)
            }

        /*
            Dark Mode
         */
        private val acceptBtnDarkMode: ButtonConfig
            get() {
                // Every field matches the normal-mode accept preset, so isDarkMode does not change
                // this button's result.
                return  ButtonConfig(
                    bgColor = "#FFF68D2E",
                    strokeColor = "#FFF68D2E",
                    textColor = "#ffffff",
                    borderShape = "rounded",
                    showShadow = false)
            }

        fun getAcceptButton(isDarkMode: Boolean): ButtonConfig =
            if (isDarkMode) acceptBtnDarkMode else acceptBtnNormalMode
        /*
            Normal Mode
         */
        private val denyBtnNormalMode: ButtonConfig
            get() {
                return  ButtonConfig(
                    bgColor = "#ffffff",
                    strokeColor = "#4a4949",
                    textColor = "#000000",
                    borderShape = "rounded",
                    showShadow = true)
            }

        /*
           Dark Mode
        */
        private val denyBtnDarkMode: ButtonConfig
            get() {
                // Only the deny preset changes strokeColor and textColor in dark mode; the others
                // swap bgColor alone.
                return  ButtonConfig(
                    bgColor = "#000000",
                    strokeColor = "#ffffff",
                    textColor = "#ffffff",
                    borderShape = "rounded",
                    showShadow = true)
            }

        fun getDenyButton(isDarkMode: Boolean): ButtonConfig =
            if (isDarkMode) denyBtnDarkMode else denyBtnNormalMode

        /*
         Normal Mode
        */
        private val manageSettingsBtnNormalMode: ButtonConfig
            get() {
                return  ButtonConfig(
                    bgColor = "#ffffff",
                    strokeColor = "#FFF68D2E",
                    textColor = "#FFF68D2E",
                    borderShape = "rounded",
                    showShadow = true)
            }

        /*
           Dark Mode
        */
        private val manageSettingsBtnDarkMode: ButtonConfig
            get() {
                return  ButtonConfig(
                    bgColor = "#000000",
                    strokeColor = "#FFF68D2E",
                    textColor = "#FFF68D2E",
                    borderShape = "rounded",
                    showShadow = true)
            }


        /**
         * Same selection rule as the other getters: true picks the "#000000" background and false
         * the "#ffffff" one.
         */
        fun getManageSettingsButton(isDarkMode: Boolean): ButtonConfig =
            if (isDarkMode) manageSettingsBtnDarkMode else manageSettingsBtnNormalMode
    }
}
