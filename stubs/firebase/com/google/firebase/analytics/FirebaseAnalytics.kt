// Stand-in for Firebase Analytics' FirebaseAnalytics (not served here): no network; it keeps the last
// user id, each user property's last value and the last event logged, in memory.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics private constructor() {

    @Volatile
    var lastUserId: String? = null
        private set

    val userProperties: MutableMap<String, String?> = java.util.concurrent.ConcurrentHashMap()

    @Volatile
    var lastEventName: String? = null
        private set

    @Volatile
    var lastEventParams: Bundle? = null
        private set

    fun setUserId(id: String?) {
        lastUserId = id
    }

    fun setUserProperty(name: String, value: String?) {
        // ConcurrentHashMap takes no null values: a null clears the property.
        if (value == null) userProperties.remove(name) else userProperties[name] = value
    }

    @Synchronized
    fun logEvent(name: String, params: Bundle?) {
        lastEventName = name
        lastEventParams = params?.let { Bundle(it) }
    }

    companion object {
        private val instance = FirebaseAnalytics()

        /**
         * getInstance takes no Context here, unlike Firebase, whose FirebaseAnalytics.getInstance
         * requires one.
         */
        @JvmStatic
        fun getInstance(): FirebaseAnalytics = instance
    }
}
