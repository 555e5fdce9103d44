// Stand-in for Firebase's FirebaseMessagingService (not served here): a plain Service with the two
// callbacks; a push reaches the app by calling onMessageReceived(RemoteMessage(data)) on it.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}
}
