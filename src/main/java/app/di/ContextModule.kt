/*
 * Turns the application into a Context and gives the files directory path; both methods are
 * stateless lookups made when called.
 */
package app.di

import android.app.Application
import android.content.Context

/**
 * Providers of the application context, called through [ContextProviderFactory] and
 * [StringProviderFactory].
 */
class ContextModule {

    fun context(application: Application): Context = application

    /** The app's files directory, where MapStorePaths keeps the maps, POIs and offline maps. */
    fun string(context: Context): String = context.filesDir.absolutePath
}
