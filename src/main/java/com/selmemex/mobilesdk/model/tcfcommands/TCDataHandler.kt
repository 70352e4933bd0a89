/*
 * Answers a getTCData request on the __tcfapi interface by building a TCData object from stored
 * preferences, the parsed TC string and database vendor ids. executeCommand checks the callback
 * and parameter, then calls getTcData, which returns either a full object (GDPR applies) or a
 * skeleton with only policy version, CMP id, CMP version and the gdprApplies flag. For the full
 * object, out-of-band vendor maps are read on the IO dispatcher through parseOOBData, then the
 * consent maps are built on Main through parseBinary and parsePublisherRestrictions. An optional
 * IntArray of positive ids narrows several of these maps.
 */
package com.selmemex.mobilesdk.model.tcfcommands

import android.content.Context
import androidx.preference.PreferenceManager
import callback.TCFCallback
import database.DatabaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2
import parser.TCStringParser
import state.CmpState
import storage.SharedPreferencesStorage

/**
 * This class handles TCData.
 */
class TCDataHandler {
    suspend fun executeCommand(
        callback: Any?,
        param: Any?,
        context: Context?
    ) {
        // Both storage and database manager stay null when no context is given; the second
        // preferences file comes from CmpState.context, not from the context argument.
        val prefs =
            context?.let {
                SharedPreferencesStorage(
                    PreferenceManager.getDefaultSharedPreferences(it.applicationContext),
                    CmpState.context?.applicationContext?.getSharedPreferences(
                        "com.selmemex.mobilesdk.preferences", Context.MODE_PRIVATE)
                )
            }
        val databaseManager = context?.let { DatabaseManager(context.applicationContext) }

        // The callback type is checked first because every later branch reports through
        // TCFCallback.onResult; a wrong type gets no answer at all.
        if (callback !is TCFCallback) {
            Logger2.warn(this, "__tcfapi: getTCFData unexpected callback type.")
            return

        } else if (prefs?.getGdprApplies() == -1) {
            Logger2.warn(this, "__tcfapi: GDPR applies is unknown.")
            callback.onResult(null, false)
            return

        } else if (param !is IntArray || param.isEmpty()) {
            callback.onResult(getTcData(databaseManager, prefs), true)
            Logger2.debug(this, "__tcfapi: Sent callback for getTCFData.")

        } else if (param is IntArray) {
            // A single non-positive id rejects the whole request, e.g. [3, 0] returns null with
            // false; this also keeps parseBinary from indexing position -1.
            if (param.any { it <= 0 }) {
                callback.onResult(null, false)
                Logger2.warn(this, "__tcfapi: Invalid number found in getTCData parameters.")
                return

            } else {
                callback.onResult(getTcData(databaseManager, prefs, param), true)
                Logger2.debug(this, "__tcfapi: Sent callback for filtered getTCFData.")
            }

        }
    }

    /**
     * Returns null only when the GDPR branch throws, since tcData is assigned inside the try
     * block.
     */
    suspend fun getTcData(
        databaseManager: DatabaseManager?,
        prefs: SharedPreferencesStorage?,
        filter: IntArray? = null
    ) : TCData? {
        var tcData: TCData? = null
        val tcString              = prefs?.getTcString()
        val cmpVersion            = 1
        val cmpId                 = prefs?.getCmpId()
        val tcfPolicyVersion      = 2
        // GDPR counts as applying only when the stored value is exactly 1; null prefs or any other
        // value picks the skeleton branch.
        val gdprApplies           = prefs?.getGdprApplies() == 1

        if (gdprApplies) {
            val cmpStatus           = CmpState.getCmpStatus()
            val eventStatus         = CmpState.getEventStatus()
            val isServiceSpecific   = true
            val useNonStandardStack = prefs?.getUseNonStandardStacks() == 1
            val publisherCC         = prefs?.getPublisherCC()
            val purposeOneTreatment = prefs?.getPurposeOneTreatment() == 1
            // tcData is written inside the nested Main block, so it is set only after both
            // out-of-band lookups on IO have finished.
            withContext(Dispatchers.IO) {
                try {
                    val legIntOOB = parseOOBData(
                        true,
                        filter,
                        databaseManager,
                        prefs)
                    val vendorOOB = parseOOBData(
                        false,
                        filter,
                        databaseManager,
                        prefs)
                    val outOfBand = OutOfBand(legIntOOB, vendorOOB)

                    withContext(Dispatchers.Main) {
                        // The first pair is built without the filter, while the second pair below
                        // passes the caller's filter.
                        val purpose = PairConsents(
                            parseBinary(
                                prefs?.getPurposeConsents(),
                                null),
                            parseBinary(
                                prefs?.getVendorConsents(),
                                null))
                        val vendor = PairConsents(
                            parseBinary(
                                prefs?.getPurposeLegitimateInterests(), filter),
                            parseBinary(
                                prefs?.getVendorLegitimateInterests(), filter))
                        val specialFeatureOptins =
                            parseBinary(
                                prefs?.getSpecialFeaturesOptIns(),
                                null)
                        val publisher = Publisher(parseBinary(
                            prefs?.getPublisherConsents(),
                            null),
                            parseBinary(
                                prefs?.getPublisherLegitimateInterests(),
                                null),
                            PairConsents(parseBinary(
                                prefs?.getPublisherCustomConsents(),
                                null),
                                parseBinary(
                                    prefs?.getPublisherCustomLegitimateInterests(),
                                    null)),
                            parsePublisherRestrictions(filter, prefs))
                        val addConsent = prefs?.getAdditionalConsentString()

                        // Fields are positional, so their order must match the TCData constructor.
                        tcData = TCData(
                            tcString,
                            tcfPolicyVersion,
                            cmpId,
                            cmpVersion,
                            gdprApplies,
                            eventStatus,
                            cmpStatus,
                            isServiceSpecific,
                            useNonStandardStack,
                            publisherCC,
                            purposeOneTreatment,
                            outOfBand,
                            purpose,
                            vendor,
                            specialFeatureOptins,
                            publisher,
                            "",
                            addConsent)
                    }
                } catch (e: Exception) {
                    // After a caught exception tcData stays null, and executeCommand still reports
                    // that null with success true.
                    Logger2.warn(this, "Get TCData parsing error: ${e.localizedMessage}.")
                }
            }
        } else {
            // Outside GDPR only version, CMP id and the false gdprApplies flag are filled; every
            // consent field is null.
            tcData = TCData(
                null,
                tcfPolicyVersion,
                cmpId,
                cmpVersion,
                gdprApplies,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null)
        }
        return tcData
    }

    /**
     * Reads the string as 1-based bit positions where '1' means granted. For "101" with no filter
     * the result is {"1":true, "2":false, "3":true}; with filter [2, 5] it is {"2":false,
     * "5":false}, because 5 is past the string length.
     */
    internal fun parseBinary(consentString: String?, filter: IntArray?): Map<String, Boolean> {
        return if (consentString.isNullOrEmpty()) {
            emptyMap()
        } else { when {

            !filter.isNullOrEmpty() -> {
                filter.associate { purposeNumber: Int ->
                    purposeNumber.toString() to (consentString.isNotEmpty()
                            && purposeNumber <= consentString.length
                            && consentString[purposeNumber - 1] == '1')
                }
            } else -> {
                // Any character other than '1' counts as false.
                consentString.toList().mapIndexed { index, it ->
                    (index + 1).toString() to (it == '1')
                }.toMap()
            }
        } }
    }

    /**
     * Parses the stored TC string again and maps purpose id to a map of vendor id to restriction
     * type, or an empty map when there is no string or no entries.
     */
    internal fun parsePublisherRestrictions(
        filter: IntArray?,
        prefs: SharedPreferencesStorage?
    ): Map<String, Map<String, Int>> {
        val publisherRestrictions = prefs
            ?.getTcString()
            ?.let { TCStringParser().parse(it)?.getPublisherRestrictions()?.getEntries() }

        return if (publisherRestrictions.isNullOrEmpty()) {
            emptyMap()
        } else {
            publisherRestrictions.map { entry ->
                entry.purposeId.toString() to (
                        entry.vendors?.filter {
                            // A null filter keeps every vendor; otherwise only vendors whose id is
                            // in the filter remain, so a purpose can map to an empty inner map.
                            filter == null || it.toInt() in filter
                        }?.map {
                            // A missing restriction type is reported as 3.
                            it.toInt().toString() to (entry.restrictionType ?: 3)
                        }?.toMap() ?: emptyMap()
                        )
            }.toMap()
        }
    }

    /**
     * Parse Legitimate (true) or Vendor(false) out of band data from DB.
     */
    internal suspend fun parseOOBData(
        legIntRefData: Boolean,
        filter: IntArray?,
        databaseManager: DatabaseManager?,
        prefs: SharedPreferencesStorage?
    ): Map<String, Boolean> {
        var outOfBandVendors: Map<String, Boolean> = emptyMap()
        val vendorDiff: Set<Int>? = prefs?.getTcString()?.let { TCStringParser().parse(it) }
            ?.let {
                if (legIntRefData) {
                    it.getDisclosedVendors()?.getVendorIds()

                } else {
                    it.getAllowedVendors()?.getVendorIds()
                }
            }

        // With no TC string or an empty vendor set the result stays empty, even when a filter was
        // given.
        if (!vendorDiff.isNullOrEmpty()) {
            if (filter.isNullOrEmpty()) {
                // Without a filter the keys come from the database's out-of-band vendor ids, e.g.
                // database ids [5, 7] and set {7} give {"5":false, "7":true}; a null database
                // manager leaves the map empty.
                databaseManager?.getOutOfBandVendorIds()?.let { allDbVendors ->
                    outOfBandVendors =
                        allDbVendors.associate { vendorId ->
                            vendorId.toInt().toString() to (vendorId in vendorDiff)
                        }

                }

            } else {
                // With a filter the keys are the filter ids themselves, whether or not the
                // database knows them.
                outOfBandVendors = filter.associate { vendorId ->
                    vendorId.toString() to (vendorDiff.contains(vendorId))
                }
            }
        }
        return outOfBandVendors
    }
}
