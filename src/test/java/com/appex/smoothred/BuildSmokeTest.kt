/*
 * Smoke-tests the built app under Robolectric: its packaged resources, the one-shot Event wrapper
 * and a generated view binding.
 */
package com.appex.smoothred

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import app.ui.binding.FragmentLoginOperatorCodeBinding
import app.util.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuildSmokeTest {

    @Test
    fun appResourcesComeFromTheAaptBuiltApk() {
        val app = RuntimeEnvironment.getApplication()
        // Both values come from the packaged manifest and string resources, so they check which
        // resources the build actually produced.
        assertEquals("com.appex.smoothred", app.packageName)
        assertEquals("Smoothred", app.getString(R.string.app_name))
    }

    @Test
    fun eventHandsItsContentOutOnce() {
        val event = Event("open")
        assertEquals("open", event.getContentIfNotHandled())
        // The first read marked the event as handled, so the second read gets null.
        assertNull(event.getContentIfNotHandled())
    }

    @Test
    fun bindingInflatesItsLayoutAndFindsItsViews() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = FragmentLoginOperatorCodeBinding.inflate(LayoutInflater.from(context), null, false)
        // assertSame proves that the binding's fields are the very views the layout ids point to,
        // not other views.
        assertSame(binding.userIdEditText, binding.root.findViewById(R.id.loginUserIdEditText))
        assertSame(binding.nextButton, binding.root.findViewById(R.id.loginNextButton))
    }
}
