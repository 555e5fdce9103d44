/*
 * Checks, under Robolectric, that the manifest's application starts with its injector ready and
 * with exactly the two notification channels.
 */
package com.appex.smoothred

import galsatia.pgs.com.galsatia.App
import notification.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The application builds its component at start, injects itself and creates the channels. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appInjectsItselfAndCreatesTheNotificationChannels() {
        val app = RuntimeEnvironment.getApplication()
        // This is checked first, so a wrong application class fails the assertion rather than the
        // cast below.
        assertTrue(app is App)
        app as BaseApp
        assertNotNull(app.androidInjector())
        // Comparing sets makes the channel order irrelevant, but any extra channel still fails the
        // test.
        assertEquals(
            setOf(BaseApp.CHANNEL_ID_TRIP, BaseApp.CHANNEL_ID_SYNC),
            app.notificationManager.notificationChannels.map { it.id }.toSet()
        )
    }
}
