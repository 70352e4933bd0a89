/*
 * Builds an SDK configuration object from JSON bytes, either read from a file path or passed in
 * directly. A public constructor first runs the empty private constructor. It then hands the bytes
 * to createConfiguration, which parses them into a second, temporary Configuration, fills its null
 * fields from the bundled defaultConfigurationJson, checks the result with isValid and copies
 * every field onto the instance being built. Any failure along the way ends in an
 * IllegalArgumentException, so a caller either gets a fully populated object or no object at all.
 * Equality, hashing and string output are built field by field with the Apache Commons builders.
 */
package com.selmemex.mobilesdk.model.configuration

import com.selmemex.mobilesdk.util.Util
import java.io.File
import java.io.IOException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import logging.Logger
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder
import org.apache.commons.lang3.builder.ToStringBuilder
import org.json.JSONException
import org.json.JSONObject

@Serializable
class Configuration private constructor(
    var cmpId: Int? = null,
    var appId: String? = null,
    var cmpVersion: Int? = null,
    @SerialName("configVersion") var configurationVersion: Int? = null,
    var logging: Boolean? = null,
    @SerialName("suppressUI") var suppressUserInterface: Boolean? = null,
    var displayNotice: Boolean? = null,
    var defaultLocale: String? = null,
    var useNonStandardStacks: Boolean? = null,
    var redisplayAfter: Delay? = null,
    var consentDataConfig: ConsentDataConfiguration? = null,
    var geoTargeting: GeoTargeting? = null,
    var supportedLocales: Set<String>? = null,
    var topics: Topics? = null,
    var localization: Localization? = null,
    var uiConfig: UiConfigTypes? = null,
    var disclosure: Disclosure? = null,
    var libraryVersion: Int? = null,
    var noticeConfig: NoticeConfig? = null,
    var preferenceLink: PreferenceLink? = null
) {

    /**
     * Treats the string as a file system path opened with java.io.File, not as a network address.
     * this() must run first so that every property exists as null before createConfiguration
     * overwrites them. If the file cannot be read, getFromUrl returns null and parseFile turns
     * that into an IllegalArgumentException, so construction fails instead of yielding an empty
     * object.
     */
    constructor(url: String) : this() {
        createConfiguration(getFromUrl(url))
    }

    /**
     * Same pipeline as the path constructor, minus the file read. The array is decoded with
     * Util.charset inside parseFile, so the bytes must be in that encoding.
     */
    constructor(configurationData: ByteArray) : this() {
        createConfiguration(configurationData)
    }

    /**
     * The order of steps matters. Defaults are applied before validation, so a document with no
     * "consentDataConfig" block is validated against the default block rather than passing as
     * null. Validation runs before setConfiguration, so an invalid document never writes anything
     * onto this instance. Copying is needed because the serializer returns a new object, and a
     * constructor cannot replace this with it.
     */
    private fun createConfiguration(configurationData: ByteArray?) {
        // Throws IllegalArgumentException for null bytes or text that is not a JSON object, so
        // nothing after this line runs for unreadable input.
        val configuration = parseFile(configurationData)
        // Mutates the parsed temporary instance in place, for example turning a missing "appId"
        // into the default empty string.
        setDefaultValues(configuration)

        // isValid can only be false here when consentDataConfig reports itself invalid. The parsed
        // instance is never null, and a null consentDataConfig counts as valid.
        if (!isValid(configuration)) {
            Logger.error(this, "Invalid configuration data provided. Default configuration will be used.")
            // The exception propagates out of the public constructor, so the caller receives no
            // Configuration and must handle the failure itself.
            throw IllegalArgumentException("Invalid configuration data error. Please provide valid configuration data.")
        }

        // Reached only after parsing, defaulting and validation have all succeeded. From here on
        // this instance holds the merged values.
        setConfiguration(configuration)
    }

    /**
     * Reads the whole file at the given path into memory and reports every kind of failure as a
     * null result instead of an exception. createConfiguration relies on that null: parseFile
     * rejects it with its own message.
     */
    private fun getFromUrl(configDataUrl: String): ByteArray? {
        return try {
            // The array is sized from available(), which for a file stream is the number of bytes
            // left to read. A single read call then fills it, and the stream is closed right after
            // the read.
            File(configDataUrl).inputStream().let {
                ByteArray(it.available()).also { byte -> it.read(byte) }
                    .also { _ -> it.close() }
            }.also {
                // Logged only on a successful read, because the catch blocks below return before
                // reaching this point.
                Logger.debug(this, "Prepared fallback configuration.")
            }
        } catch (i: IOException) {
            // Missing files, unreadable files and directories all land here as IOException.
            Logger.error(this, "Loading fallback configuration file from assets failed.")
            null
        } catch (i: JSONException) {
            Logger.error(this, "Fallback configuration file is not a valid JSON.")
            null
        } catch (e: Exception) {
            // A catch-all that keeps any other runtime failure, such as a security exception from
            // the file API, from escaping; it still returns null.
            Logger.error(this, "Loading configuration failed.")
            null
        }
    }

    /**
     * Checks the text in two passes. org.json first confirms it parses as a JSON object, then
     * kotlinx.serialization maps it onto the properties. A top-level array such as [1] or plain
     * text fails the first pass even though it is well-formed or harmless in other contexts.
     */
    private fun parseFile(configurationData: ByteArray?): Configuration {
        // Null arrives here when getFromUrl failed. The message therefore talks about the URL even
        // for byte-array input, since both constructors share this path.
        if (configurationData == null) {
            Logger.error(this, "Reading data error. Please provide valid fallback configuration url.")
            throw IllegalArgumentException("Reading data error. Please provide valid fallback configuration url.")
        }
        // Converts the raw bytes once; both the validation pass and the decoding pass below reuse
        // the same string.
        val configurationDataString = configurationData.toString(Util.charset)

        try {
            // The JSONObject is built only as a syntax check and then discarded. An empty array
            // becomes "", which throws here and is reported as an IllegalArgumentException.
            JSONObject(configurationDataString)
        } catch (e: JSONException) {
            // Wraps the parser's exception type in IllegalArgumentException so callers only have
            // to handle one exception type from construction.
            Logger.error(this, "Reading configuration json error. Please provide valid fallback configuration url.")
            throw IllegalArgumentException("Reading configuration json error. Please provide valid fallback configuration url.")
        } catch (e: Exception) {
            // Any other failure from the check is reported under a different log line but with the
            // same thrown message as the JSON error above.
            Logger.error(this, "Reading configuration unknown error occurred.")
            throw IllegalArgumentException("Reading configuration json error. Please provide valid fallback configuration url.")
        }

        // ignoreUnknownKeys lets documents carry keys with no matching property, such as
        // "minConfigVersion" or "externalLinks" in the bundled default, without failing. isLenient
        // relaxes the kotlinx parser's syntax rules. Types that do not match a property, for
        // example a string where cmpId expects an Int, still throw a serialization exception from
        // here.
        return Json(builderAction = {
            isLenient = true
            ignoreUnknownKeys = true
        }).decodeFromString<Configuration>(configurationDataString)
    }

    /**
     * Copies property references from the validated temporary instance onto this one. Nested
     * objects such as uiConfig are shared by reference with that temporary, which is discarded
     * right after.
     */
    private fun setConfiguration(configuration: Configuration) {
        cmpId = configuration.cmpId
        appId = configuration.appId
        cmpVersion = configuration.cmpVersion
        configurationVersion = configuration.configurationVersion
        logging = configuration.logging
        suppressUserInterface = configuration.suppressUserInterface
        displayNotice = configuration.displayNotice
        defaultLocale = configuration.defaultLocale
        useNonStandardStacks = configuration.useNonStandardStacks
        redisplayAfter = configuration.redisplayAfter
        consentDataConfig = configuration.consentDataConfig
        geoTargeting = configuration.geoTargeting
        supportedLocales = configuration.supportedLocales
        topics = configuration.topics
        localization = configuration.localization
        uiConfig = configuration.uiConfig
        useNonStandardStacks = configuration.useNonStandardStacks
        libraryVersion = configuration.libraryVersion
        disclosure = configuration.disclosure
        noticeConfig = configuration.noticeConfig
        preferenceLink = configuration.preferenceLink
    }

    /**
     * Compares the listed properties with Commons EqualsBuilder, which delegates to each value's
     * own equals. Nested types therefore count as equal only as far as their own equals methods
     * allow, and supportedLocales compares as a set, so locale order does not matter.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Configuration) return false

        // EqualsBuilder short-circuits: once one pair differs, later appends are skipped and
        // isEquals returns false.
        return EqualsBuilder()
            .append(appId, other.appId)
            .append(cmpVersion, other.cmpVersion)
            .append(configurationVersion, other.configurationVersion)
            .append(logging, other.logging)
            .append(suppressUserInterface, other.suppressUserInterface)
            .append(displayNotice, other.displayNotice)
            .append(defaultLocale, other.defaultLocale)
            .append(useNonStandardStacks, other.useNonStandardStacks)
            .append(redisplayAfter, other.redisplayAfter)
            .append(consentDataConfig, other.consentDataConfig)
            .append(geoTargeting, other.geoTargeting)
            .append(supportedLocales, other.supportedLocales)
            .append(topics, other.topics)
            .append(localization, other.localization)
            .append(uiConfig, other.uiConfig)
            .append(libraryVersion, other.libraryVersion)
            .append(disclosure, other.disclosure)
            .append(uiConfig, other.uiConfig)
            .append(noticeConfig, other.noticeConfig)
            .append(preferenceLink, other.preferenceLink)
            .isEquals
    }

    /**
     * Combines the properties in the order appended using HashCodeBuilder's default seed and
     * multiplier. Reordering the appends changes every hash value, which matters if hashes are
     * ever stored or compared across runs.
     */
    override fun hashCode(): Int {
        return HashCodeBuilder()
            .append(cmpId)
            .append(appId)
            .append(cmpVersion)
            .append(configurationVersion)
            .append(logging)
            .append(suppressUserInterface)
            .append(displayNotice)
            .append(defaultLocale)
            .append(useNonStandardStacks)
            .append(redisplayAfter)
            .append(consentDataConfig)
            .append(geoTargeting)
            .append(supportedLocales)
            .append(topics)
            .append(localization)
            .append(uiConfig)
            .append(libraryVersion)
            .append(disclosure)
            .append(noticeConfig)
            .append(preferenceLink)
            .toHashCode()
    }

    /**
     * Produces Commons ToStringBuilder output in its default style: the class name and identity
     * hash, followed by label=value pairs. The labels here are written out by hand rather than
     * taken from the property names.
     */
    override fun toString(): String {
        return ToStringBuilder(this)
            .append("cmpID", cmpId)
            .append("appId", appId)
            .append("cmpVersion", cmpVersion)
            .append("configurationVersion", configurationVersion)
            .append("logging", logging)
            .append("suppressUserInterface", suppressUserInterface)
            .append("displayNotice", displayNotice)
            .append("defaultLocale", defaultLocale)
            .append("useNonStandardStacks", useNonStandardStacks)
            .append("redisplayAfter", redisplayAfter)
            .append("consentDataConfig", consentDataConfig)
            .append("geoTargeting", geoTargeting)
            .append("supportedLocales", supportedLocales)
            .append("topics", topics)
            .append("localization", localization)
            .append("uiConfig", uiConfig)
            .append("librayVersion", libraryVersion)
            .append("disclosure", disclosure)
            .append("noticeConfig", noticeConfig)
            .append("preferenceLink", preferenceLink)
            .toString()
    }

    /**
     * Holds only the default document and two helpers that need no instance state, so the same
     * steps can also be applied to any Configuration from outside.
     */
    companion object {
        /**
         * The bundled default document that setDefaultValues decodes on every call. Its keys must
         * match the serial names, such as "configVersion" and "suppressUI", or the values are
         * silently dropped by ignoreUnknownKeys. Several keys here, such as "publisherCountry",
         * "purposeOneTreatment" and "externalLinks", have no matching top-level property and are
         * ignored for that reason. A syntax error in this text would make every construction throw
         * from setDefaultValues.
         */
        const val defaultConfigurationJson = """{
  "cmpId": 3,
  "appId": "",
  "cmpVersion": 0,
  "configVersion": 0,
  "minConfigVersion": 1,
  "logging": false,
  "suppressUI": false,
  "publisherCountry": "",
  "purposeOneTreatment": false,
  "useNonStandardStacks": false,
  "displayNotice": true,
  "redisplayAfter": {
    "accept": 31536000,
    "reject": 31536000,
    "vendorChange": 2592000,
    "configChange": 2592000
  },
  "consentDataConfig": {
    "vendors": [],
    "lockedPurposesPerVendor": [],
    "handleLegIntOnAcceptAndDenyAll": false,
    "purposeOneTreatment": false,
    "publisherCC": "",
    "publisher": {
      "enabled": false,
      "purposes": [],
      "legIntPurposes": [],
      "lockedPurposes": [],
      "specialPurposes": [],
      "features": [],
      "name": "Publisher / Brand",
      "policyUrl": "https://publisher.com/policy"
    }
  },
  "geoTargeting": {
    "allCountries": false,
    "countries": [
      "AT",
      "BE",
      "BG",
      "HR",
      "CY",
      "CZ",
      "DK",
      "EE",
      "FI",
      "FR",
      "DE",
      "GR",
      "HU",
      "IE",
      "IT",
      "LT",
      "LV",
      "LU",
      "MT",
      "NL",
      "PL",
      "PT",
      "RO",
      "SK",
      "SI",
      "ES",
      "SE",
      "GB"
    ],
    "includeSelection": true
  },
  "supportedLocales": [
    "en"
  ],
  "defaultLocale": "en",
  "topics": {
    "en": [
      {
        "title": "Why Do You Need My Consent?",
        "text": "<p>This site and its partners store and access personal data based on unique identifiers such as cookies. The EU General Data Protection Regulation calls for freely-given consent prior to processing any personal data. As such, to provide the best experience for you on our properties, we ask for your consent to allow us and our partners to process your data. \n\nBy accepting or rejecting consent, you give your express consent with regards to data processing on this site. You agree to share your personal data with us and our partners on this site. If you do not consent to or withdraw consent from data processing by us and our partners, this may adversely affect site functions and your experience.\n\nTo see the list of vendors processing your data, click on the “Our Partners” link below.\n</p>",
        "tip": "",
        "icon": "how-is-my-data-used",
        "expanded": false,
        "showOnNotice": false,
        "displayPurposes": false
      }
    ]
  },
  "localization": {
    "en": {
      "accept": "Accept",
      "acceptAll": "Accept All",
      "acceptAllDescription": "By accepting all, you will allow all purposes we and third-parties request.",
      "accessibilityAccept": "Accept all vendors and purposes.",
      "accessibilityBack": "Go back to the previous page.",
      "accessibilityBooleanConsent": "Controls to enable or disable consent.",
      "accessibilityBooleanLI": "Controls to enable or disable legitimate interest.",
      "accessibilityClose": "Close the Privacy Manager window.",
      "accessibilityCustomize": "Customize your consent preferences.",
      "accessibilityDeviceStorageDisclosure": "View the vendor's additional storage and access information.",
      "accessibilityDisclosurePurpose": "View the list of purposes.",
      "accessibilityFeatureInfo": "Read more detailed information about this feature.",
      "accessibilityFeatureVendors": "View the vendors that use this feature.",
      "accessibilityInformationModule": "Go to the Privacy Information page.",
      "accessibilityLanguage": "Language selector.",
      "accessibilityPrivacyPolicy": "View the vendor’s privacy policy.",
      "accessibilityPurposeInfo": "Read more detailed information about this purpose.",
      "accessibilityPurposeList": "View the list of purposes and features.",
      "accessibilityPurposesConsent": "View the purposes for which the vendor request consent.",
      "accessibilityPurposesLI": "View the purposes for which the vendor claims legitimate interest.",
      "accessibilityReject": "Reject all vendors and purposes.",
      "accessibilitySave": "Save your consent preferences and exit.",
      "accessibilityStackInfo": "Read more detailed information about this functionality.",
      "accessibilityToggle": "Go to the Privacy Manager window.",
      "accessibilityTopic": "Read more on this topic.",
      "accessibilityVendorFeatures": "View the features that are used by the vendor.",
      "accessibilityVendorList": "View the list of vendors.",
      "accessibilityVendors": "View the vendors that request consent and claim legitimate interest.",
      "accessibilityVendorsConsent": "View the vendors that request consent.",
      "accessibilityVendorsLI": "View the vendors that claim legitimate interest.",
      "accessibilityWindow": "Privacy Manager window.",
      "alwaysOn": "Always On",
      "auditIdExplanation": "The Audit ID is a random unique number that is generated for you when you visit this website. The Audit ID is only logged and stored after you save your consent preferences. The purpose of the Audit ID is to keep a record of your preference history on which cookies you accepted and when. The information kept in relation to your Audit ID includes: timestamp, version of vendor list, and a list of vendors that are allowed to process your data.",
      "auditIdTitle": "Audit ID",
      "backButtonDialogBody": "Before continuing you need to make a choice concerning your privacy settings.",
      "backButtonDialogButton": "Ok",
      "backButtonDialogTitle": "Save Your Preferences",
      "backToNotice": "Back",
      "cancel": "Cancel",
      "close": "Close",
      "consent": "Consent",
      "cookieMaxAgeSeconds": "The maximum storage duration is",
      "copyToClipboard": "Copy to Clipboard",
      "customResurfacingElaboration": "",
      "deny": "Reject",
      "denyAll": "Reject All",
      "denyAllDescription": "Be aware that by clicking “Reject” not all features of this app may operate properly.",
      "deviceStorageDisclosure": "Device Storage Disclosure",
      "disclosureIntro": "We use your data for:",
      "domain": "Host",
      "exitButtonBoxDescription": "By pressing OK you are confirming your privacy preferences. It’s possible to change your settings at any time.",
      "exitButtonBoxTitle": "Save Your Preferences",
      "featureDetailsDescription": "Features support purposes and improve our ability to deliver services to you. See below to learn more about this feature and who is using it to process your data.",
      "featureDetailsProcessingDataFor": "Vendors Using This Feature",
      "featureDetailsTitle": "Your Choice. Your Experience.",
      "features": "Features",
      "giveConsentToAll": "Give Consent to All",
      "iabExplanation": "Consent is stored and processed in compliance with the IAB Transparency and Consent Framework policy.",
      "identifier": "Identifier Name",
      "introDescription": "To provide the best experiences, we and our partners use technologies like cookies to store and/or access device information. Consenting to these technologies will allow us and our partners to process personal data such as browsing behaviour or unique IDs on this site.",
      "introTitle": "Your Choice. Your Experience.",
      "legitimateInterest": "Legitimate Interest",
      "legitimateInterestNote": "For some purposes, your personal data may be processed on the legal ground of legitimate interest, you can exercise your right to object to companies processing personal data based on legitimate interest.",
      "manageSettings": "Manage Settings",
      "manageVendors": "Our Partners",
      "maxAgeSeconds": "Maximum Storage Duration",
      "moreInfo": "More Info",
      "myAuditId": "My Audit ID",
      "off": "Off",
      "ok": "Ok",
      "on": "On",
      "privacyInformation": "Information",
      "privacyInformationDescription": "Dig deeper and learn more about why we need your consent, why and how we use your data, where your consent is used, how to update your preferences, and more.",
      "privacyInformationSubtitle": "Learn About Privacy",
      "privacyManager": "Privacy Manager",
      "publisherDetailsDescription": "See below to learn more about which purposes we are requesting consent and/or claiming legitimate interest to process your data for.",
      "publisherDetailsIntroText": "See below to customise your data processing preferences and learn which purposes this vendor is requesting consent and/or which purposes they are claiming legitimate interest for.",
      "publisherDetailsTitle": "Your Choice. Your Experience.",
      "purposeDetailsClaimingLegitimateInterestFor": "Vendors Claiming Legitimate Interest",
      "purposeDetailsRequiringConsentFor": "Vendors Requesting Consent",
      "purposes": "Purposes",
      "purposesDetailsDescription": "See below to learn more about this purpose and who is requesting consent and/or claiming legitimate interest to process your data for this purpose.",
      "purposesDetailsTitle": "Your Choice. Your Experience.",
      "purposesTabDescription": "We and selected companies may access and use your data for the purposes below. Click into any purpose to customise your preferences and to learn who is requesting consent and/or claiming legitimate interest to process your data for that purpose.",
      "purposesTitle": "Your Choice. Your Experience.",
      "reset": "Reset",
      "resetAuditIdDialogBody": "Resetting your Audit ID will make it impossible for the website owner to verify your consent history prior to the reset.",
      "resetAuditIdDialogTitle": "Reset Audit ID?",
      "resetMyAuditId": "Reset My Audit ID",
      "resurfacingElaborationMenu": "You can update your choices at any time by going to the settings menu.",
      "resurfacingElaborationNoToggle": "You can change your settings at any time by visiting our privacy policy.",
      "resurfacingElaborationToggle": "You can update your choices at any time by clicking on the Privacy icon in the bottom of the screen.",
      "revokeConsentToAll": "Revoke Consent to All",
      "saveAndExit": "Save and Exit",
      "specialFeaturesDetailsDescription": "Features support purposes and improve our ability to deliver services to you. See below to customise your preferences with regard to this feature and/or learn more about this feature and who is using it to process your data. Features may still be used to ensure security, prevent fraud, and debug regardless of your choice.",
      "specialFeaturesDetailsTitle": "Your Choice. Your Experience.",
      "specialPurposeDetailsDescription": "This purpose is necessary for the service to function properly and therefore cannot be rejected nor turned off. The data for this purpose can only be used for the specified data processing operations.",
      "specialPurposeDetailsTitle": "Your Choice. Your Experience.",
      "thirdPartyVendors": "Our Partners",
      "tip": "TIP!",
      "type": "Storage Type",
      "usesCookieAccessTrue": "This vendor utilizes cookies and other methods of storage (e.g. local storage) or accessing information on your device.",
      "usesNonCookieAccessFalse": "This vendor utilizes cookies as a means of storage or accessing information on your device.",
      "usesNonCookieAccessTrue": "This vendor utilizes other methods of storage (e.g. local storage) or accessing information on your device.",
      "vendorDetailsClaimingLegitimateInterestFor": "Claiming Legitimate Interest To",
      "vendorDetailsRequiringConsentFor": "Requesting Consent To",
      "vendorDetailsSupportingFeature": "Feature(s) in Use",
      "vendors": "Vendors",
      "vendorsDetailsDescription": "See below to customise your data processing preferences and learn which purposes this vendor is requesting consent and/or which purposes they are claiming legitimate interest for.",
      "vendorsDetailsTitle": "Your Choice. Your Experience.",
      "vendorsTabDescription": "These are the vendors who process your data. Click into any vendor to customise your data processing preferences and learn which purposes they are requesting consent and/or which purposes they are claiming legitimate interest for.",
      "vendorsTitle": "Your Choice. Your Experience.",
      "vendorsUsingThisPurpose": "Vendors Using This Purpose",
      "viewPrivacyPolicy": "View Privacy Policy",
      "purposesTabNote": "Please note that when all purposes are disallowed, some site functionality may be affected.",
      "privacyManagerToggle": "Manage Privacy Settings",
      "imprint": "Imprint",
      "privacyPolicy": "Privacy Policy",
      "accessibilityPolicy": "View the organisation's privacy policy page.",
      "accessibilityImprint": "View the organisation's contact information page.",
      "deviceStorageDisclosureNote": "No device storage and access information provided by the vendor.",
      "vendorTooltip": "This vendor may process your personal data based on legitimate interest. Click on the vendor for more information or to object to this processing.",
      "purposeTooltip": "Some vendors may process your personal data based on legitimate interest for this purpose. Click on the purpose for more information or to object to this processing.",
      "stackStatusAccept": "Accepted All",
      "stackStatusReject": "Rejected All",
      "stackStatusPartial": "Partial",
      "stackStatus": "Consent:",
      "searchVendor": "Search vendors"
    }
  },
  "uiConfig": {
    "globalUiConfig": {
      "acceptBtnVisibility": true,
      "acceptAllDialogEnabled": true,
      "saveAndExitDialogEnabled": true,
      "saveAndExitEnabled": true,
      "denyBtnVisibility": true,
      "denyAllDialogEnabled": true,
      "denyAllAction": 0,
      "denyRestrictions": 0,
      "headerShowCloseBtn": false,
      "headerShowLogo": true,
      "closeDialogEnabledOnNotice": true,
      "closeDialogEnabledOnManager": true,
      "titleAlignment": "center",
      "rejectAllFirstLayerVisibility": true,
      "rejectAllSecondLayerVisibility": true,
      "backToNoticeVisibility": false,
      "androidCustomFont": {
        "useCustomFont": false,
        "regularFontName": "",
        "semiBoldFontName": "",
        "boldFontName": ""
      },
      "iOSCustomFont": {
        "useCustomFont": false,
        "regularFontName": "",
        "semiBoldFontName": "",
        "boldFontName": ""
      }
    },
    "darkMode": {
      "backgroundColor": "#000000",
      "headerColor": "#4a4949",
      "tabTitleFontColor": "#73c06b",
      "paragraphFontColor": "#ffffff",
      "accentFontColor": "#ff8b00",
      "navigationLinkFontColor": "#ff8b00",
      "secondaryBackgroundColor": "#212121",
      "acceptBtn": {
        "bgColor": "#f68d2e",
        "strokeColor": "#f68d2e",
        "textColor": "#ffffff",
        "borderShape": "rounded",
        "showShadow": false
      },
      "saveAndExitBtn": {
        "bgColor": "#00FFFFFF",
        "strokeColor": "#f68d2e",
        "textColor": "#f68d2e",
        "borderShape": "rounded",
        "showShadow": false
      },
      "denyBtn": {
        "bgColor": "#00FFFFFF",
        "strokeColor": "#C1C1C1",
        "textColor": "#C1C1C1",
        "borderShape": "rounded",
        "showShadow": false
      },
      "manageSettingsBtn": {
        "bgColor": "#00FFFFFF",
        "strokeColor": "#f68d2e",
        "textColor": "#f68d2e",
        "borderShape": "rounded",
        "showShadow": false
      },
      "headerLogoUrl": "https://assets.example/pm-logo-light.png"
    },
    "normalMode": {
      "backgroundColor": "#ffffff",
      "headerColor": "#4a4949",
      "tabTitleFontColor": "#73c06b",
      "paragraphFontColor": "#48484A",
      "accentFontColor": "#48484A",
      "navigationLinkFontColor": "#48484A",
      "secondaryBackgroundColor": "#f5f5f5",
      "acceptBtn": {
        "bgColor": "#48484A",
        "strokeColor": "#48484A",
        "textColor": "#ffffff",
        "borderShape": "rounded",
        "showShadow": false
      },
      "saveAndExitBtn": {
        "bgColor": "#00FFFFFF",
        "strokeColor": "#48484A",
        "textColor": "#48484A",
        "borderShape": "rounded",
        "showShadow": false
      },
      "denyBtn": {
        "bgColor": "#00FFFFFF",
        "strokeColor": "#48484A",
        "textColor": "#48484A",
        "borderShape": "rounded",
        "showShadow": false
      },
      "manageSettingsBtn": {
        "bgColor": "#00FFFFFF",
        "strokeColor": "#48484A",
        "textColor": "#48484A",
        "borderShape": "rounded",
        "showShadow": false
      },
      "headerLogoUrl": "https://assets.example/pm-logo-light.png"
    }
  },
  "noticeConfig": {
    "resurfacingElaboration": "noToggle"
  },
  "disclosure": {
    "hide": false,
    "hideCustomPurposes": true,
    "stacks": [
      1,
      42
    ],
    "stacksAndPurposesOrder": [],
    "customStacks": {}
  },
  "externalLinks": {
    "privacyPolicy": {
      "showLink": false,
      "url": ""
    },
    "imprint": {
      "showLink": false,
      "url": ""
    }
  },
  "preferenceLink": {
    "enabled": false,
    "apiKey": "",
    "identifier": "",
    "identifyingField": "",
    "consentTriggerVersion": 1,
    "timeoutValue": 5,
    "timeoutOption": "minutes"
  }
}
"""

        /**
         * Accepts a nullable argument so it can be called with any Configuration reference; null
         * is the only case rejected without looking at the contents.
         */
        fun isValid(cmpConfiguration: Configuration?): Boolean {
            if (cmpConfiguration == null) return false
            // Decides validity entirely from the consent data block. When that block is null the
            // Elvis operator yields true, so a configuration without it passes.
            return cmpConfiguration.consentDataConfig?.isValid() ?: true
        }

        // Fills every unset field (except libraryVersion) from the bundled default configuration
        fun setDefaultValues(configuration: Configuration) {
            // Builds a Json instance with the same leniency settings as parseFile and decodes the
            // constant each time it is called, so every configuration receives its own freshly
            // decoded default objects.
            val defaultConfiguration = Json(builderAction = {
                isLenient = true
                ignoreUnknownKeys = true
            }).let { json ->
                json.decodeFromString<Configuration>(defaultConfigurationJson)
            }
            // Only null is replaced. An explicit value such as 0, false or the empty string stays
            // as given. For input {"cmpId": 5}, cmpId keeps 5, while appId becomes "" and
            // displayNotice becomes true from the default document.
            configuration.cmpId = configuration.cmpId ?: defaultConfiguration.cmpId
            configuration.appId = configuration.appId ?: defaultConfiguration.appId
            configuration.cmpVersion = configuration.cmpVersion ?: defaultConfiguration.cmpVersion
            configuration.configurationVersion = configuration.configurationVersion ?: defaultConfiguration.configurationVersion
            // An explicit JSON null decodes to a Kotlin null and is treated like a missing key, so
            // "logging": null ends up as the default false.
            configuration.logging = configuration.logging ?: defaultConfiguration.logging
            configuration.suppressUserInterface = configuration.suppressUserInterface ?: defaultConfiguration.suppressUserInterface
            configuration.displayNotice = configuration.displayNotice ?: defaultConfiguration.displayNotice
            configuration.defaultLocale = configuration.defaultLocale ?: defaultConfiguration.defaultLocale
            configuration.useNonStandardStacks = configuration.useNonStandardStacks ?: defaultConfiguration.useNonStandardStacks
            configuration.redisplayAfter = configuration.redisplayAfter ?: defaultConfiguration.redisplayAfter
            // Filling this before isValid runs means a document without a "consentDataConfig" key
            // is judged by the default block's isValid result.
            configuration.consentDataConfig = configuration.consentDataConfig ?: defaultConfiguration.consentDataConfig
            configuration.geoTargeting = configuration.geoTargeting ?: defaultConfiguration.geoTargeting
            // Replaced as a whole set: a document listing only "de" keeps just "de" and does not
            // gain the default "en".
            configuration.supportedLocales = configuration.supportedLocales ?: defaultConfiguration.supportedLocales
            // Whole objects are substituted, not merged. A partial "topics" or "localization"
            // block from the input is kept as is, and missing locales inside it are not filled
            // from the default.
            configuration.topics = configuration.topics ?: defaultConfiguration.topics
            configuration.localization = configuration.localization ?: defaultConfiguration.localization
            // The same whole-object rule applies here. An input uiConfig lacking darkMode does not
            // get the default darkMode colours.
            configuration.uiConfig = configuration.uiConfig ?: defaultConfiguration.uiConfig
            configuration.disclosure = configuration.disclosure ?: defaultConfiguration.disclosure
            configuration.noticeConfig = configuration.noticeConfig ?: defaultConfiguration.noticeConfig
            // libraryVersion has no matching line, so it remains whatever the input document
            // provided, possibly null.
            configuration.preferenceLink = configuration.preferenceLink ?: defaultConfiguration.preferenceLink
        }
    }
}
