/*
 * Holds class names used to recognise coroutine frames. Each name falls back to a fixed string if
 * the class lookup throws. recoverStackTrace returns the exception unchanged.
 */
package app.coroutines.internal

internal object StackTraceRecovery {

    @JvmField
    val baseContinuationName = try {
        Class.forName("kotlin.coroutines.jvm.internal.BaseContinuationImpl").canonicalName
    } catch (e: Throwable) {
        "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
    }

    @JvmField
    val stackTraceRecoveryName = try {
        StackTraceRecovery::class.java.canonicalName
    } catch (e: Throwable) {
        "kotlinx.coroutines.internal.StackTraceRecoveryKt"
    }

    fun <E : Throwable> recoverStackTrace(exception: E): E {
        return exception
    }
}
