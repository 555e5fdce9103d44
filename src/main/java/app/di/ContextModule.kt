package app.di

import android.app.Application
import android.content.Context

/**
 * Providers of the application context, called through [ContextProviderFactory] and
 * [StringProviderFactory].
 */
class ContextModule {

    fun context(application: Application): Context = application

    /** The application's package name. */
    fun string(context: Context): String = context.packageName
}
