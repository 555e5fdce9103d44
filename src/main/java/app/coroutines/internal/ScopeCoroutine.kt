/*
 * A coroutine bound to its caller's unintercepted continuation. When the coroutine finishes, its
 * final state is recovered for that continuation and handed back to the caller. For debug stack
 * walks it reports the caller's frame and contributes no frame of its own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") @file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package app.coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.recoverResult
import kotlinx.coroutines.internal.resumeCancellableWith

internal open class ScopeCoroutine<in T>(
    context: CoroutineContext,
    @JvmField val continuation: Continuation<T> // unintercepted continuation
) : AbstractCoroutine<T>(context, true, true), CoroutineStackFrame {
    /**
     * Links the coroutine to the caller's frame only when the continuation is itself a stack
     * frame; otherwise there is no caller frame.
     */
    final override val callerFrame: CoroutineStackFrame? get() = continuation as? CoroutineStackFrame
    final override fun getStackTraceElement(): StackTraceElement? = null

    final override val isScopedCoroutine: Boolean get() = true

    val parent: Job? = context[Job] // the parent job of the constructor's context (JobSupport.parentHandle is internal)

    override fun afterCompletion(state: Any?) {
        // Resume through the continuation's interceptor in a cancellable way
        continuation.intercepted().resumeCancellableWith(recoverResult(state, continuation))
    }

    /**
     * Unlike afterCompletion, this resumes the raw continuation without interception, so the
     * caller continues on the current thread rather than being dispatched.
     */
    override fun afterResume(state: Any?) {
        continuation.resumeWith(recoverResult(state, continuation))
    }
}
