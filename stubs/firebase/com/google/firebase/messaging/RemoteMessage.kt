// Stand-in for Firebase's RemoteMessage (not served here): a push message reduced to its data map.
package com.google.firebase.messaging

class RemoteMessage(data: Map<String, String>) {

    val data: Map<String, String> = LinkedHashMap(data)

    override fun toString(): String = "RemoteMessage(data=$data)"

    /**
     * The Builder takes no recipient here, unlike Firebase, whose RemoteMessage.Builder
     * constructor requires a destination.
     */
    class Builder {
        private val data = LinkedHashMap<String, String>()

        fun setData(data: Map<String, String>): Builder = apply { this.data.clear(); this.data.putAll(data) }

        fun addData(key: String, value: String): Builder = apply { data[key] = value }

        fun build(): RemoteMessage = RemoteMessage(data)
    }
}
