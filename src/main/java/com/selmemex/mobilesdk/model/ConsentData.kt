/*
 * Holds consent results as sets of integer IDs for special features, purposes, vendors and
 * legitimate interests, plus a publisher value that may be null.
 */
package com.selmemex.mobilesdk.model

import wc.PublisherTransparencyConsent

internal data class ConsentData(
	val specialFeaturesAllowed : Set<Int>,
	val purposesAllowed : Set<Int>,
	val purposesLegIntAllowed : Set<Int>,
	val vendorsAllowed : Set<Int>,
	val vendorLegIntAllowed : Set<Int>,
	val publisherTransparencyConsent : PublisherTransparencyConsent?
)
