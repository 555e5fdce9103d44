/*
 * Runs coroutines on the thread of an Android Handler. Dispatches, delayed resumes and timeouts
 * all become Runnables posted to that handler. Each post is checked and throws if the handler
 * refuses it. Delays are clamped to a range Handler accepts. The immediate variant shares the same
 * handler and differs only in isDispatchNeeded, which lets the coroutine machinery run a block
 * inline when the caller is already on the handler's looper. The opt-in covers the internal and
 * experimental coroutine APIs used here.
 */
@file:OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)

package app.dispatch

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/**
 * The Handler-backed [HandlerDispatcher] that MainDispatchers.kt builds: it posts each block to [handler]
 * (what kotlinx-coroutines-android's internal HandlerContext does). Its [immediate] twin runs a block
 * inline when already on the handler's looper.
 */
class HandlerBackedDispatcher private constructor(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean
) : HandlerDispatcher() {

    /**
     * The public constructor always builds the non-immediate variant. The immediate one exists
     * only through the immediate property.
     */
    constructor(handler: Handler, name: String? = null) : this(handler, name, false)

    /**
     * The immediate dispatcher's own immediate is itself, so repeated .immediate calls never
     * create a chain of new dispatchers.
     */
    override val immediate: HandlerDispatcher by lazy {
        if (invokeImmediately) this else HandlerBackedDispatcher(handler, name, true)
    }

    /**
     * The non-immediate dispatcher always requires a dispatch. The immediate one requires it only
     * off the handler's looper, so a call from that looper runs inline.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // Handler.post returns false when the looper is quitting or has quit. check then throws
        // IllegalStateException instead of silently dropping the block.
        check(handler.post(block)) { "The handler of dispatcher '$this' rejected the task (its looper has quit)" }
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        // The block already runs on the handler's thread, so the continuation resumes without
        // being dispatched a second time.
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        // The delay is clamped: -5 becomes 0, and Long.MAX_VALUE becomes MAX_VALUE, which is
        // Long.MAX_VALUE / 2.
        check(handler.postDelayed(block, timeMillis.coerceIn(0, MAX_DELAY))) {
            "The handler of dispatcher '$this' rejected the task (its looper has quit)"
        }
        // A cancelled delay removes its pending Runnable, so it never resumes a continuation that
        // has already been cancelled.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        check(handler.postDelayed(block, timeMillis.coerceIn(0, MAX_DELAY))) {
            "The handler of dispatcher '$this' rejected the task (its looper has quit)"
        }
        // Disposing the handle removes the timeout's Runnable if it has not yet run.
        return DisposableHandle { handler.removeCallbacks(block) }
    }

    /**
     * An unnamed dispatcher shows the handler's own text. For example, the name "Main" prints as
     * "Main" and its immediate twin as "Main.immediate".
     */
    override fun toString(): String = (name ?: handler.toString()).let { if (invokeImmediately) "$it.immediate" else it }

    /**
     * Two dispatchers are equal whenever they share the same Handler object, whatever their name
     * or immediacy.
     */
    override fun equals(other: Any?): Boolean = other is HandlerBackedDispatcher && other.handler === handler

    /**
     * The hash uses the handler's identity, matching equals, which also compares handlers by
     * identity.
     */
    override fun hashCode(): Int = System.identityHashCode(handler)

    private companion object {
        /** Handler.postDelayed overflows past this (as in kotlinx-coroutines-android). */
        const val MAX_DELAY = Long.MAX_VALUE / 2
    }
}
