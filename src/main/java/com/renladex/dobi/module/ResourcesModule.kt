/*
 * Supplies the Resources of the Context given at construction to any Dagger graph that includes
 * this module.
 */
package com.renladex.dobi.module

import android.content.Context
import android.content.res.Resources
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ResourcesModule(private val context: Context) {
    /**
     *  全局持有Resources
     */
    @Provides
    @Singleton
    fun provideResources(): Resources {
        return context.resources
    }
}
