/*
 * A Dagger module carrying only the Context given at construction.
 */
package com.drarerex.android.radio10gold.di

import android.content.Context
import dagger.Module

@Module
class ContextModule(@JvmField val context: Context)
