/*
 * Supplies a fallback when the Main coroutine dispatcher cannot be built. The flag is set to true
 * at initialization, so createMissingDispatcher returns a MissingMainDispatcher that carries the
 * cause and hint instead of throwing. tryCreateDispatcher is an extension on a dispatcher factory:
 * it catches any Throwable from createDispatcher and turns it into that fallback, using the
 * factory's own hint.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package app.coroutines.internal

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory

internal object MainDispatcherLoader {
    @JvmField
    val FAST_SERVICE_LOADER_ENABLED: Boolean

    init {
        FAST_SERVICE_LOADER_ENABLED = true
    }

    fun createMissingDispatcher(cause: Throwable? = null, hintOnError: String? = null): MissingMainDispatcher {
        return if (FAST_SERVICE_LOADER_ENABLED) {
            MissingMainDispatcher(cause, hintOnError)
        } else {
            if (cause != null) throw cause
            throwMissingMainDispatcher()
        }
    }

    fun throwMissingMainDispatcher(): Nothing {
        throw IllegalStateException(
            "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, " +
                    "e.g. 'kotlinx-coroutines-android' and ensure it has the same version as " +
                    "'kotlinx-coroutines-core'"
        )
    }

    fun MainDispatcherFactory.tryCreateDispatcher(factories: List<MainDispatcherFactory>): MainCoroutineDispatcher {
        return try {
            this.createDispatcher(
                factories
            )
        } catch (e: Throwable) {
            createMissingDispatcher(e, this.hintOnError())
        }
    }
}
