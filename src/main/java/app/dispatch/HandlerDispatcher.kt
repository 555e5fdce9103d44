/*
 * Coroutine dispatcher base that also implements Delay, which is internal coroutines API and needs
 * the opt-in. Subclasses supply an immediate variant, and timeouts fall back to Delay's default
 * handling.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlin.coroutines.CoroutineContext

@Suppress("PropertyName")
abstract class HandlerDispatcher : CoroutineDispatcher(), Delay {

    abstract val immediate: HandlerDispatcher

    /**
     * Only forwards to the default implementation in Delay.
     */
    override fun invokeOnTimeout(
        timeMillis: Long, block: Runnable,
        context: CoroutineContext
    ): DisposableHandle = super.invokeOnTimeout(timeMillis, block, context)
}
