/*
 * Declares l, whose protected constructor passes null to the j.c superclass constructor.
 */
package androidx.room

class l protected constructor() : j.c(null)
