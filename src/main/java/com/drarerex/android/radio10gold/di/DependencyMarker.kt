/*
 * An interface with no members, so implementers gain no behavior from it.
 */
package com.drarerex.android.radio10gold.di

interface DependencyMarker
