@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package app.coroutines

import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * Resumes this continuation through its interceptor with cancellable support,
 * reporting a failure to [completion].
 */
fun Continuation<Unit>.startCoroutineCancellable(completion: Continuation<*>) {
    // Any exception thrown while starting is delivered to completion and then rethrown to the
    // caller.
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (exception: Throwable) {
        completion.resumeWithFailureDelegate(exception)
    }
}

/**
 * Starts a coroutine with cancellable support, passing [onCancellation]
 * on to the resumption.
 */
fun <R, T> (suspend (R) -> T).startCoroutineCancellableWithHandler(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        // onCancellation is forwarded to the resumption, so it is not called from here.
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (exception: Throwable) {
        completion.resumeWithFailureDelegate(exception)
    }
}

fun Continuation<*>.resumeWithFailureDelegate(exception: Throwable): Nothing = resumeWithFailure(exception)

/**
 * Resumes this continuation with [exception] and then rethrows it.
 */
fun Continuation<*>.resumeWithFailure(exception: Throwable): Nothing {
    // Completion is resumed first, so it sees the failure even though this function never returns
    // normally.
    resumeWith(Result.failure(exception))
    throw exception
}
