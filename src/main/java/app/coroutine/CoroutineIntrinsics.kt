/*
 * Builds a startable continuation around a suspending lambda with a receiver, and applies
 * interception to continuations that support it. A lambda that is already a BaseContinuationImpl
 * uses its own create. Any other lambda is wrapped in a small state machine, built on the
 * restricted base when the context is empty and on the full one otherwise. The returned
 * continuation must be resumed to run the body, and intercepted() can be applied first so the
 * context's interceptor handles it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // stdlib-internal continuation classes
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Creates a coroutine from this suspending function with the given [receiver], without intercepting it.
 * The [completion] continuation is resumed with the result when the coroutine finishes.
 */
@Suppress("UNCHECKED_CAST")
fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // Debug probes may wrap the completion, so the returned probeCompletion is what gets resumed.
    val probeCompletion = probeCoroutineCreated(completion)
    return if (this is BaseContinuationImpl)
        // Lambdas that extend BaseContinuationImpl build their own state machine, already bound to
        // the receiver.
        create(receiver, probeCompletion)
    else {
        val context = probeCompletion.context
        // An empty context holds no interceptor or other elements, so the restricted base, which
        // allows only that context, is enough.
        if (context === EmptyCoroutineContext)
            object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        // State 0: the first resume rethrows any failure passed in, then calls the
                        // lambda with this object as its continuation; if the lambda suspends, its
                        // result arrives later in state 1.
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        // State 1 returns the lambda's result, or throws its failure, to complete
                        // the coroutine; any further resume reaches the error branch.
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
        else
            object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        // Same two-step machine as above, but it carries the non-empty context so
                        // that interception works.
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
    }
}

/**
 * Intercepts this continuation through its context when it is a [ContinuationImpl], otherwise returns it unchanged.
 */
fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() ?: this
