/*
 * Holds the id, text and link shared by the GPS and timed notification subclasses, which read
 * these fields when they build database records.
 */
package galsatia.pgs.com.galsatia.components.network.model.notification

import com.google.gson.annotations.SerializedName

open class BaseNotificationJson {

    @SerializedName("id")
    var id: Long = 0
        private set

    @SerializedName("content")
    var content: String? = null
        private set

    @SerializedName("url")
    var url: String? = null
        private set

    /**
     * Prints each value in single quotes, including the numeric id.
     */
    override fun toString() = "BaseNotificationJson{" +
            "id='" + id + '\''.toString() +
            ", content='" + content + '\''.toString() +
            ", url='" + url + '\''.toString() +
            '}'.toString()
}
