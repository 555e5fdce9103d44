/*
 * Tears down the process-wide WorkManager and EventBus singletons after a test, so the next test
 * starts without them.
 */
package com.appex.smoothred

import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.robolectric.RuntimeEnvironment

/**
 * Test helper: a test's WorkManager outlives its application in this JVM, and its workers would
 * go on running, injected from the next test's application. Called when a test ends: its work is
 * cancelled, its executor stopped and the instance dropped; the default EventBus, which keeps the
 * test's screens that were not destroyed as subscribers, is dropped too.
 */
object TestWork {

    fun stop() {
        val workManager = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
        // get() blocks until the cancellation is recorded, before the executor is stopped.
        workManager.cancelAllWork().result.get()
        (workManager.configuration.executor as? ExecutorService)?.apply { shutdownNow(); awaitTermination(10, TimeUnit.SECONDS) }
        // Dropped as well, so that the next test's WorkManager is its own.
        WorkManagerImpl.setDelegate(null)
        // Both private static fields are cleared by reflection, so the next lookup builds a fresh
        // instance.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
