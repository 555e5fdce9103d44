package com.appex.smoothred

import app.util.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuildSmokeTest {

    @Test
    fun appResourcesComeFromTheAaptBuiltApk() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("com.appex.smoothred", app.packageName)
        assertEquals("Smoothred", app.getString(R.string.app_name))
    }

    @Test
    fun eventHandsItsContentOutOnce() {
        val event = Event("open")
        assertEquals("open", event.getContentIfNotHandled())
        assertNull(event.getContentIfNotHandled())
    }
}
