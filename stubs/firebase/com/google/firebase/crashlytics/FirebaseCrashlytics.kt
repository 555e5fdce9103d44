// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (not served here): no reports are sent; it
// keeps each custom key's last value, the last log line and the last exception recorded, in memory.
package com.google.firebase.crashlytics

import java.util.concurrent.ConcurrentHashMap

class FirebaseCrashlytics private constructor() {

    val customKeys: MutableMap<String, Any> = ConcurrentHashMap()

    @Volatile
    var lastLog: String? = null
        private set

    @Volatile
    var lastException: Throwable? = null
        private set

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun setCustomKey(key: String, value: Long) {
        customKeys[key] = value
    }

    fun log(message: String) {
        lastLog = message
    }

    fun recordException(throwable: Throwable) {
        lastException = throwable
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
