/*
 * Declares n, an empty class that case 0 of m casts e to.
 */
package androidx.room

class n
