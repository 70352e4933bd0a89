package com.selmemex.mobilesdk.model

import ac.CmpState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import yc.Logger

/**
 * Represents a vendor entity with associated metadata and functionality.
 *
 * This data class encapsulates various properties of a vendor, including identifiers, policy information,
 * cookie-related details, and associated metadata, while providing helpers derived from the vendor id.
 *
 * @property id Unique identifier for the vendor.
 * @property name Optional name of the vendor.
 * @property purposes List of purposes associated with the vendor.
 * @property legIntPurposes List of legitimate interest purposes linked to the vendor.
 * @property flexiblePurposes List of flexible purposes assigned to the vendor.
 * @property specialPurposes List of special purposes specific to the vendor.
 * @property features List of features associated with the vendor.
 * @property specialFeatures List of special features tied to the vendor.
 * @property policyUrl URL pointing to the vendor's policy page.
 * @property disclosures Optional list of disclosures provided by the vendor.
 * @property deviceStorageDisclosureUrl Optional URL for device storage disclosure information.
 * @property usesNonCookieAccess Indicates whether the vendor uses non-cookie access, if specified.
 * @property cookieMaxAgeSeconds Maximum age of cookies in seconds, if applicable.
 * @property overflow Optional overflow information of the vendor.
 */
@Serializable
data class Vendor(
    var id: Int,
    var name: String? = null,
    var purposes: List<Int>? = null,
    var legIntPurposes: List<Int>? = null,
    var flexiblePurposes: List<Int>? = null,
    var specialPurposes: List<Int>? = null,
    var features: List<Int>? = null,
    var specialFeatures: List<Int>? = null,
    var policyUrl: String? = null,
    var disclosures: List<Disclosure>? = null,
    var deviceStorageDisclosureUrl: String? = null,
    var usesNonCookieAccess: Boolean? = null,
    var cookieMaxAgeSeconds: Long? = null,
    var overflow: Overflow? = null
) {
    /**
     * Creates a vendor with id 0, empty name and policy URL, and empty purpose and feature lists.
     */
    constructor() : this(
        0, "", emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), "",
        null, null, null, null
    )

    /**
     * Ids above 10000 are mapped back into the TC string id space by subtracting 10000, so 10042
     * becomes 42; ids of 10000 or less pass through unchanged, including 10000 itself.
     */
    val idForTCString: Int
        get() = if (id > 10000) (id - 10_000) else id

    /**
     * Every id above 20000 is also above 10000, so a vendor flagged here is always custom as well
     * and its TC string id is id minus 10000, e.g. 20005 gives 10005.
     */
    val isFromATPList: Boolean get() = (id > 20_000)

    /**
     * Uses the same 10000 threshold as idForTCString, so exactly the custom vendors get their id
     * shifted.
     */
    val isCustom: Boolean get() = (id > 10_000)

    /**
     * Retrieves a list of disclosures associated with the vendor and provides it to the provided callback.
     *
     * This method attempts to asynchronously fetch disclosures, processes the result, and invokes the callback with the fetched data.
     * If the fetch operation fails, it handles the exception and invokes the callback with an empty list.
     *
     * @param callback A callback of type [LRVendorDisclosuresCallback] that is invoked with the fetched list of disclosures or an empty list upon failure or absence of data.
     */
    fun getDisclosures(callback: LRVendorDisclosuresCallback) {
        // A new scope is created per call and never cancelled, so the callback still runs after
        // the caller is gone; it always runs on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                callback.invoke(
                    withContext(context = Dispatchers.IO) {
                        // A null result from the fetch is turned into an empty list, so the
                        // callback never receives null.
                        return@withContext (CmpState.fetchDisclosures(
                            id
                        ) ?: emptyList())
                    })
            } catch (exception: Exception) {
                // Any exception from the fetch or from the callback itself lands here, so a
                // throwing callback is invoked a second time with an empty list.
                Logger.logError(this, exception.localizedMessage)
                callback.invoke(emptyList())
            }
        }
    }
}
