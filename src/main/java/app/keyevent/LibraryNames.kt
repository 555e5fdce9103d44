@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // KeyInputModifier is internal in Compose UI 1.0.0

package app.keyevent

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyInputModifier

// The Compose UI 1.0.0 names that OnKeyEventKt (a copy of Compose's Modifier.onKeyEvent) uses, under its names.

/** Compose's key event (wraps android.view.KeyEvent). */
typealias KeyEvent = androidx.compose.ui.input.key.KeyEvent

/** Compose's key input modifier, KeyInputModifier(onKeyEvent, onPreviewKeyEvent). */
internal fun OnKeyEventModifier(
    onKeyEvent: ((KeyEvent) -> Boolean)?,
    onPreviewKeyEvent: ((KeyEvent) -> Boolean)?
): Modifier = KeyInputModifier(onKeyEvent, onPreviewKeyEvent)
