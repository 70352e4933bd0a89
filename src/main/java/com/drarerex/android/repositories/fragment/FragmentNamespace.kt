/*
 * Declares an empty class with no members in this package.
 */
package com.drarerex.android.repositories.fragment

class FragmentNamespace
