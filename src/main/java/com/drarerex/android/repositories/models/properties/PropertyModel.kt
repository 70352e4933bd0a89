/*
 * Marker interface with no members; ScheduleModel implements it.
 */
package com.drarerex.android.repositories.models.properties

interface PropertyModel
