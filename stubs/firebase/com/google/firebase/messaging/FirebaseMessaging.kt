// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not served here): no network; the
// registration token is a value kept in memory, settable, by default one generated stable string.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    /** The token handed out; the same string on every run unless a test sets another. */
    @Volatile
    var currentToken: String = DEFAULT_TOKEN

    /** A completed task holding [currentToken], as the callers read it (Tasks.await, toSingle). */
    val token: Task<String>
        get() = Tasks.forResult(currentToken)

    companion object {
        val DEFAULT_TOKEN: String =
            "stand-in-fcm-" + UUID.nameUUIDFromBytes("com.appex.smoothred FCM token".toByteArray())

        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
