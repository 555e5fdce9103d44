/*
 * Every method builds a new object on each call and keeps no state, so having one instance of each
 * thing depends on the lazy properties in AppComponent that call them. Base URLs are read from
 * ServerSettings when a Retrofit is built, not when this class is created.
 */
package app.di

import app.network.GalsatiaApi
import app.network.ItineraryApi
import app.network.MessagesApi
import app.network.PushApi
import app.network.ServerSettings
import app.network.WeatherApi
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.squareup.moshi.Moshi
import galsatia.pgs.com.galsatia.components.network.model.mapoffline.OfflineMapRequest
import galsatia.pgs.com.galsatia.components.network.retrofit.Networking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Providers of the network objects, called through the *ProviderFactory classes of this package.
 * One Retrofit per server, each on its base URL from [ServerSettings]: the main API and the
 * weather and offline map servers read JSON with Gson, the push and messaging gateway with Moshi
 * (its models come with their *JsonAdapter classes).
 */
class ApplicationModule {

    /** The interceptors of both clients; none by default. */
    fun interceptors(): ArrayList<Interceptor> = ArrayList()

    /** The client of the API calls. */
    fun store(interceptors: ArrayList<Interceptor>): OkHttpClient =
        OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build()

    /** The client of the file downloads. */
    fun alternateStore(interceptors: ArrayList<Interceptor>): OkHttpClient =
        OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build()

    /**
     * The one Gson ("gsonWithNulls"): writes nulls, reads numbers sent as text into Long and
     * writes byte arrays (journal photos) as Base64.
     */
    fun gson(): Gson = GsonBuilder()
        .serializeNulls()
        .registerTypeAdapter(Long::class.javaObjectType, Networking.LongTypeAdapter())
        .registerTypeAdapter(ByteArray::class.java, Networking.ByteArrayToBase64Serializer())
        .create()

    /**
     * A default Moshi with no adapters added, built again on each repository() call.
     */
    fun moshi(): Moshi = Moshi.Builder().build()

    /** The main API. */
    fun gsonRepository(client: OkHttpClient, gson: Gson): Retrofit = gsonRetrofit(ServerSettings.apiBaseUrl, client, gson)

    /** The weather server. */
    fun altGsonRepository(client: OkHttpClient, gson: Gson): Retrofit = gsonRetrofit(ServerSettings.weatherBaseUrl, client, gson)

    /** The offline map server. */
    fun mapRepository(client: OkHttpClient, gson: Gson): Retrofit = gsonRetrofit(ServerSettings.mapBaseUrl, client, gson)

    /** The push and messaging gateway. */
    fun repository(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(ServerSettings.pushBaseUrl)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /**
     * retrofit.create returns an implementation of the interface whose calls go to that Retrofit's
     * base URL, using its converter and call adapter.
     */
    fun galsatiaApi(retrofit: Retrofit): GalsatiaApi = retrofit.create(GalsatiaApi::class.java)

    fun itineraryApi(retrofit: Retrofit): ItineraryApi = retrofit.create(ItineraryApi::class.java)

    fun messagesApi(retrofit: Retrofit): MessagesApi = retrofit.create(MessagesApi::class.java)

    fun pushApi(retrofit: Retrofit): PushApi = retrofit.create(PushApi::class.java)

    fun weatherApi(retrofit: Retrofit): WeatherApi = retrofit.create(WeatherApi::class.java)

    fun offlineMapRequest(retrofit: Retrofit): OfflineMapRequest = retrofit.create(OfflineMapRequest::class.java)

    /**
     * Retrofit's baseUrl rejects a URL whose path does not end in "/", and the RxJava2 call
     * adapter lets API methods return RxJava 2 types.
     */
    private fun gsonRetrofit(baseUrl: String, client: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}
