/*
 * Looks up the notification and alarm system services from a Context. Each call asks the system
 * again, and AppComponent's lazies keep the single instance.
 */
package app.di

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context

/**
 * Providers of system services, called through [NotificationManagerProviderFactory] and
 * [AlarmManagerProviderFactory].
 */
class DirectorySearchModule {

    fun notificationManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun alarmManager(context: Context): AlarmManager =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
}
