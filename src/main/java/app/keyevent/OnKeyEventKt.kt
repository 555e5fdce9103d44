package app.keyevent

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.composed

/**
 * Attaches [onKeyEvent] as a key event handler to this modifier.
 */
fun Modifier.onKeyEvent(onKeyEvent: (KeyEvent) -> Boolean): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "onKeyEvent"
        properties["onKeyEvent"] = onKeyEvent
    }
) {
    // The second argument is always null here, so only the handler passed in is attached.
    OnKeyEventModifier(onKeyEvent, null)
}
