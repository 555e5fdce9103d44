// probeCoroutineCreated is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.TimeoutCancellationException

/**
 * Starts this coroutine in the current thread with the specified completion and runs it until
 * the first suspension point or completion.
 */
fun <R, T> (suspend (R) -> T).startCoroutineUndispatched(
    receiver: R,
    completion: Continuation<T>
) {
    // All results go to the probed completion, never to the raw one.
    val actualCompletion: Continuation<T> = probeCoroutineCreated(completion)

    val result = try {
        val context = completion.context
        // The coroutine's thread context is installed only for the synchronous part up to the
        // first suspension.
        val oldValue = updateThreadContext(context, null) // NOTE: Updating thread context, too.
        try {
            @Suppress("UNCHECKED_CAST")
            (this as (R, Continuation<T>) -> Any?)(receiver, actualCompletion)
        } finally {
            // Restored in finally, so a throwing block still leaves the thread's previous context.
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A failure before the first suspension is delivered to completion, not rethrown, and
        // return skips the success resume.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // On suspension the coroutine resumes completion itself later, so nothing is reported here.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * Starts [block] immediately in the current thread with this coroutine as its completion and
 * returns its result, or [COROUTINE_SUSPENDED] if it has not completed yet.
 */
internal fun <T, R> ScopeCoroutine<T>.invokeUndispatchedResult(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A synchronous throw is wrapped so makeCompletingOnce handles it like any other final
        // state.
        CompletedExceptionally(e)
    }
    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> when (val state = makeCompletingOnce(result)) {
            // COMPLETING_WAITING_CHILDREN is returned as suspension, so the caller waits for a later resume.
            COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
            is CompletedExceptionally -> throw state.cause
            else -> state.unboxState()
        }
    }
}

/**
 * Variant of [invokeUndispatchedResult] which catches its own [TimeoutCancellationException]
 * and returns the result of the invocation of the [block] instead of throwing
 * the exception.
 */
internal fun <T, R> ScopeCoroutine<T>.invokeUndispatchedWithTimeout(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            when (val state = makeCompletingOnce(result)) {
                COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                is CompletedExceptionally -> {
                    // Only catch own timeout exception.
                    val cause = state.cause
                    // Only a timeout raised for this coroutine is absorbed; timeouts from other
                    // coroutines propagate.
                    if (cause is TimeoutCancellationException && cause.coroutine === this) {
                        // The block's own exception still propagates; otherwise the block's value
                        // is returned despite the timeout.
                        if (result is CompletedExceptionally) throw result.cause
                        result
                    } else
                        throw state.cause
                }
                else -> state.unboxState()
            }
        }
    }
}
