/*
 * Supplies names that other code in this package refers to: an alias for the lock-free list node,
 * a task contract keyed by a sequence number, and a Main dispatcher that can never run anything.
 * All four dispatcher operations go through one private helper. Dispatching, checking whether
 * dispatch is needed, scheduling a delayed resume and registering a timeout therefore all fail
 * with the same error, built from the held cause and hint.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines.internal

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlin.coroutines.CoroutineContext

// Declarations that the copied kotlinx.coroutines internals in this package name but that the
// library keeps private (or that the copies named differently); added so the copies compile.

/** The list node of the lock-free list, as kotlinx.coroutines' own (private) `Node` alias names it. */
internal typealias Node = LockFreeLinkedListNode

/** A queued task ordered by its sequence number (what QueueNode compares). */
internal interface Task<T> {
    val sequenceNumber: Long
}

/**
 * Stands for kotlinx.coroutines' private MissingMainCoroutineDispatcher: the Main dispatcher used when
 * no module provides one, or when the provider failed. Every use throws, naming the cause and hint.
 */
internal class MissingMainDispatcher(
    private val cause: Throwable?,
    private val errorHint: String? = null
) : MainCoroutineDispatcher(), Delay {

    /**
     * Returns itself, so code that asks for immediate dispatch reaches the same failing methods
     * and never a working dispatcher.
     */
    override val immediate: MainCoroutineDispatcher get() = this

    /**
     * Throws instead of answering, so even the check that comes before a dispatch reports the
     * missing dispatcher.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean = missing()

    override fun dispatch(context: CoroutineContext, block: Runnable): Unit = missing()

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>): Unit = missing()

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle = missing()

    /**
     * With no cause held, raising the failure is left to MainDispatcherLoader. Otherwise the
     * message gets the hint after a period, e.g. hint "check setup" gives "...initialize. check
     * setup", and the cause is attached.
     */
    private fun missing(): Nothing {
        if (cause == null) MainDispatcherLoader.throwMissingMainDispatcher()
        throw IllegalStateException(
            "Module with the Main dispatcher had failed to initialize" + (errorHint?.let { ". $it" } ?: ""), cause
        )
    }

    /**
     * Reads "Dispatchers.Main[missing]" when no cause is held.
     */
    override fun toString(): String = "Dispatchers.Main[missing${if (cause != null) ", cause=$cause" else ""}]"
}
