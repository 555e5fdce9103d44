@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") @file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package app.coroutines.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.UndeliveredElementException

/**
 * Handles undelivered element.
 */
internal object UndeliveredElementHelper {

    /**
     * Returns a handler that calls [callUndeliveredElement]
     * for the given [element] and [context].
     */
    fun <E> bindUndeliveredHandler(
        onUndeliveredElement: (E) -> Unit,
        element: E,
        context: CoroutineContext
    ): (Throwable) -> Unit =
        { callUndeliveredElement(onUndeliveredElement, element, context) }

    /**
     * Calls [onUndeliveredElement] with the given [element]
     * and passes a resulting exception to the exception handling
     * of the [context].
     */
    fun <E> callUndeliveredElement(
        onUndeliveredElement: (E) -> Unit,
        element: E,
        context: CoroutineContext
    ) {
        // With null passed, any throw from the handler comes back wrapped in a new
        // UndeliveredElementException.
        val exception = callUndeliveredElementCatching(
            onUndeliveredElement,
            element,
            null
        )
        // Only a failing handler reaches the context's exception handling. A handler that returns
        // normally reports nothing.
        if (exception != null)
            handleCoroutineException(context, exception as Throwable)
    }

    /**
     * Calls [onUndeliveredElement] with the given [element].
     * A thrown exception is added as suppressed to [exception],
     * or wrapped into a new [UndeliveredElementException] when [exception]
     * is null or already has it as its cause.
     * Returns the resulting exception, or [exception] when nothing was thrown.
     */
    fun <E> callUndeliveredElementCatching(
        onUndeliveredElement: (E) -> Unit,
        element: E,
        exception: UndeliveredElementException? = null
    ): UndeliveredElementException? = try {
        onUndeliveredElement(element)
        exception
    } catch (t: Throwable) {
        // Reusing exception gathers several handler failures into one report. When t is already
        // its cause, a new wrapper is made instead of recording t a second time.
        if (exception != null && exception.cause !== t) {
            exception.addSuppressed(t)
            exception
        } else {
            UndeliveredElementException("Exception in undelivered element handler for $element", t)
        }
    }
}
