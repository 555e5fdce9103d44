package app.notifications

import java.util.TimeZone

/** Small facts about the device that the push registration sends. */
object Notifications {

    /** The device's time zone id, e.g. "Europe/London". */
    @JvmStatic
    fun deviceTimeZone(): String = TimeZone.getDefault().id
}
