/*
 * Wraps one nullable value in an immutable holder. An empty holder simply holds null, and every
 * read method returns that same field.
 */
package util;

import androidx.annotation.Nullable;

/**
 * A value that may be absent, for passing "no value" through Rx streams (which do not carry
 * null). Written in Java so that Kotlin callers see the value as a platform type: they check it
 * for null and then hand it on as non-null.
 */
public final class Optional<T> {

    private final T value;

    public Optional(@Nullable T value) {
        this.value = value;
    }

    /** The value, or null when empty. */
    public T getValue() {
        return value;
    }

    /** Same as {@link #getValue()}. */
    public T get() {
        return value;
    }

    /** Same as {@link #getValue()}. */
    public T toNullable() {
        return value;
    }

    /** Same as {@link #getValue()}. */
    public T orNull() {
        return value;
    }

    /**
     * This is the emptiness test: it is true exactly when the constructor was given a non-null
     * value.
     */
    public boolean isNotEmpty() {
        return value != null;
    }
}
