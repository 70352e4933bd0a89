/*
 * Supplies either a new AdjustLifecycleManager built from the Application or the process-wide
 * AppXDatabase, chosen by the id fixed at construction. The one provider feeds both branches, so
 * it must yield an Application for id 0 and a Context for any other id. The database branch shares
 * AppXDatabase.INSTANCE and LOCK with any other code that touches them.
 */
package com.drarerex.android.radio10gold.di

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.drarerex.android.radio10gold.businesslogic.manager.AdjustLifecycleManager
import com.drarerex.android.radio10gold.businesslogic.persistance.AppXDatabase
import dagger.internal.Factory
import javax.inject.Provider

class AppServicesFactory(
    @JvmField val module: ContextModule,
    provider: Provider<*>,
    @JvmField val id: Int
) : Factory<Any> {

    @JvmField
    val provider: Provider<*> = provider

    override fun get(): Any {
        when (id) {
            0 -> {
                val application = provider.get() as Application
                return AdjustLifecycleManager(application)
            }
            else -> {
                val context = provider.get() as Context
                // Lazily builds the shared database instance under the database lock
                return synchronized(AppXDatabase.LOCK) {
                    if (AppXDatabase.INSTANCE == null) {
                        // Only the first build reads this context; once INSTANCE is set, later
                        // calls return it and ignore the provider's context.
                        val applicationContext = context.applicationContext
                        val builder = Room.databaseBuilder(applicationContext, AppXDatabase::class.java, "appxdatabase.db")
                        builder.addMigrations(AppXDatabase.FIRST_MIGRATION)
                        builder.addMigrations(AppXDatabase.SECOND_MIGRATION)
                        // Room recreates the database, losing its data, when neither added
                        // migration covers an upgrade or downgrade.
                        builder.fallbackToDestructiveMigration()
                        builder.fallbackToDestructiveMigrationOnDowngrade()
                        AppXDatabase.INSTANCE = builder.build()
                    }
                    AppXDatabase.INSTANCE
                        ?: throw UninitializedPropertyAccessException("lateinit property INSTANCE has not been initialized")
                }
            }
        }
    }
}
