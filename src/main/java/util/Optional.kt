/*
 * Offers Kotlin ways to build an Optional from any value, null included, plus two alias names. All
 * of them end in the same constructor.
 */
package util

// The class is Optional.java: in Java its value reaches Kotlin callers as a platform type, so
// they can check it for null and then pass it on as non-null.

/** Wraps this value, null included, in an [Optional]. */
fun <T> T?.optional(): Optional<T> = Optional(this)

object OptionalFactory {
    fun <T> of(value: T?): Optional<T> = Optional(value)
}

/** Other names the callers give [Optional]. */
typealias RxOptional<T> = Optional<T>
typealias ValueHolder<T> = Optional<T>
