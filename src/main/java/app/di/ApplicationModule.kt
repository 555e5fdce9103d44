package app.di

import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Providers of the network objects, called through the *ProviderFactory classes of this package.
 * The Retrofit instances and the API interfaces come with the network wiring.
 */
class ApplicationModule {

    /** The client of the API calls. */
    fun store(interceptors: ArrayList<Interceptor>): OkHttpClient =
        OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build()

    /** The client of the file downloads. */
    fun alternateStore(interceptors: ArrayList<Interceptor>): OkHttpClient =
        OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build()
}
