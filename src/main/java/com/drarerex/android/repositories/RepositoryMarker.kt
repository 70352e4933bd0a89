/*
 * Declares an empty class with no members or behaviour.
 */
package com.drarerex.android.repositories

class RepositoryMarker
