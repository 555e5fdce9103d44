package app.util

/**
 * Emitter for a piece of content.
 * Can only emit the content once to avoid repeated consumption.
 */
open class Event<out T>(
    /**
     * The object emitted.
     */
    private val content: T) {

    /**
     * Not synchronized; consumption is meant for a single thread.
     */
    private var consumed = false

    /**
     * Returns the content and prevents use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            content
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so subclasses never equal a base Event with the same content.
        if (other?.javaClass != javaClass) return false
        // Equality and hash ignore the consumed flag.
        return content == (other as Event<*>).content
    }

    override fun hashCode(): Int = content?.hashCode() ?: 0

    override fun toString(): String = content.toString()

}
