/*
 * Builds the main-thread coroutine dispatcher from an asynchronous Handler on the main Looper, and
 * gives a factory for dispatchers on other handlers. Async handlers are created by reflection,
 * with a fallback to an ordinary Handler when no async variant can be found.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

/**
 * Stays null if building the dispatcher throws for any reason, so callers must handle a missing
 * main dispatcher.
 */
@JvmField
val main: HandlerDispatcher? = try {
    HandlerBackedDispatcher(Looper.getMainLooper().createHandler(async = true))
} catch (e: Throwable) {
    null
}

fun Looper.createHandler(async: Boolean): Handler {
    if (async) {
        // Handler.createAsync is only public from API 28; older versions fall back to the hidden async constructor
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, this) as Handler
        }
        // The three-argument constructor takes a Looper, an optional callback and the async flag.
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (ignored: NoSuchMethodException) {
            // With no such constructor, the handler is an ordinary one and not async.
            return Handler(this)
        }
        return constructor.newInstance(this, null, true)
    }
    return Handler(this)
}

fun createDispatcher(handler: Handler, name: String?): HandlerDispatcher = HandlerBackedDispatcher(handler, name)
