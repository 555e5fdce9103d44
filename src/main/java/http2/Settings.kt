package http2

/**
 * Holds settings values together with flags telling which of them are set.
 * A setting id is both the index into the values and the bit in the flags.
 */
class Settings {
    private var presentFlags = 0
    private val values  = IntArray(10) { 0 }

    fun merge(other: Settings) {
        for (i in 0 until 10) {
            if (other.isSet(i))
                set(i, other.get(i))
        }
    }

    operator fun set(i: Int, value: Int): Settings {
        // Ids outside 0..9 are silently ignored here, while get throws for them.
        if (i in values.indices) {
            presentFlags = presentFlags or (1 shl i)
            values[i] = value
        }

        return this
    }

    operator fun get(i: Int) : Int
    {
        return values[i]
    }

    val headerTableSize: Int
        get() = if (presentFlags and (1 shl 1) != 0)
            /**
             * -1 means no value was received.
             */
            values[1] else -1

    val initialWindowSize: Int
        get() = if (presentFlags and (1 shl 7) != 0) values[7] else 65535

    fun getMaxConcurrentStreams(): Int {
        return if (presentFlags and (1 shl 4) != 0) values[4] else Int.MAX_VALUE
    }

    /**
     * The caller chooses the fallback used when no value was set.
     */
    fun getMaxFrameSize(or: Int): Int {
        return if (presentFlags and (1 shl 5) != 0) values[5] else or
    }

    fun isSet(setting: Int): Boolean {
        val bit = 1 shl setting
        return presentFlags and bit != 0
    }

    fun size(): Int {
        // Counts the ids that have been set, not the slots in the array.
        return Integer.bitCount(presentFlags)
    }

    companion object
}
