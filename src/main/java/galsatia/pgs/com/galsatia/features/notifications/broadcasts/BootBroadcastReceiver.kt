/*
 * Hands every broadcast it receives, with the intent unchanged, to BootJobIntentService so the
 * scheduling runs there and not in onReceive.
 */
package galsatia.pgs.com.galsatia.features.notifications.broadcasts

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BootBroadcastReceiver : BroadcastReceiver() {
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context, intent: Intent) {
        BootJobIntentService.enqueue(context, intent)
    }
}
