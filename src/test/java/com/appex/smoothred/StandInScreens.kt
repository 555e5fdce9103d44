package com.appex.smoothred

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import app.network.ServerSettings
import backend.BackendServer
import java.io.File
import java.util.concurrent.Executors
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Test set-up of the home and inspirations tests: the backend stand-in serving, a WorkManager of
 * this test's application, and the screens a test opens, destroyed when it stops.
 */
class StandInScreens {

    val backend = BackendServer(File("../stubs/backend/data"))
    private val screens = mutableListOf<ActivityController<*>>()

    fun start() {
        backend.start()
        ServerSettings.useHost(backend.baseUrl())
        WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
    }

    fun stop() {
        TestWork.stop()
        // Destroyed screens leave the EventBus, so later tests' events don't reach them.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        backend.stop()
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()

    /** The last opened screen of [type] as it is now (a screen the app recreates is a new instance). */
    fun <T : Activity> latest(type: Class<T>): T = type.cast(screens.last { type.isInstance(it.get()) }.get())

    /** Runs the main looper, letting background work go on, until [condition] holds (15 s at most). */
    fun waitFor(condition: () -> Boolean) {
        repeat(750) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Not shown in time")
    }
}
