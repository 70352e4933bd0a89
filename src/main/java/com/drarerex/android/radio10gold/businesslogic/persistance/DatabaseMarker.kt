/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.drarerex.android.radio10gold.businesslogic.persistance

class DatabaseMarker
