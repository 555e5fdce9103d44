/*
 * Holds mutable base URLs, each initialised once from a system property with a fixed fallback.
 * useHost then rewrites all four together from a single origin, and poweredByUrl reads apiBaseUrl
 * at call time.
 */
package app.network

/**
 * Base URLs of the servers the app talks to. The defaults are the live hosts; the start runner and
 * the tests point them at another host (e.g. the backend stand-in) with [useHost] before the
 * network objects are built. A system property of the same name (e.g. -Dapi_base_url=...) also
 * overrides a default.
 */
object ServerSettings {

    const val DEFAULT_HOST = "https://live.service.example"

    /** The main API (itineraries, journals, flights, devices, poweredby pages). */
    @JvmStatic
    var apiBaseUrl: String = System.getProperty("api_base_url", "$DEFAULT_HOST/v3/api/")

    /** The push and messaging gateway. */
    @JvmStatic
    var pushBaseUrl: String = System.getProperty("push_base_url", "$DEFAULT_HOST/gw/")

    /** The weather forecasts. */
    @JvmStatic
    var weatherBaseUrl: String = System.getProperty("weather_base_url", "https://api.openweathermap.org/data/2.5/")

    /** The offline map packages. */
    @JvmStatic
    var mapBaseUrl: String = System.getProperty("map_base_url", "$DEFAULT_HOST/mapoffline/")

    /** Points every base URL at [origin] (scheme, host and port, e.g. http://127.0.0.1:8080). */
    @JvmStatic
    fun useHost(origin: String) {
        apiBaseUrl = "$origin/v3/api/"
        pushBaseUrl = "$origin/gw/"
        // Unlike its default, the weather URL moves to the same origin under a weather/ prefix.
        weatherBaseUrl = "$origin/weather/data/2.5/"
        mapBaseUrl = "$origin/mapoffline/"
    }

    /** The public page of an itinerary, by its prefixed reference (e.g. TRV-TRIP1). */
    @JvmStatic
    fun poweredByUrl(ref: String): String = "${apiBaseUrl}itineraries/$ref/poweredby"
}
