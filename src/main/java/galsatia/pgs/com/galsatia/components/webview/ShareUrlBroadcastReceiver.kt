/*
 * Opens the system share sheet for the URL carried as the intent's data string, sending it as
 * plain text through a chooser started from the receiver's context.
 */
package galsatia.pgs.com.galsatia.components.webview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Broadcast receiver used for sharing single link via Android share feature. It shares the url taken from the
 * intent data with the Intent chooser.
 *
 */
class ShareUrlBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        intent.dataString?.let {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_TEXT, it)
            val shareIntent = Intent.createChooser(sendIntent, "Share url")
            // A receiver's context is not an activity, so the chooser needs its own task to start.
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(shareIntent)
        }
    }

}
