package galsatia.pgs.com.galsatia.components.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import galsatia.pgs.com.galsatia.components.network.model.common.ButtonResponse

//"0": {
//     "0": {
//            "id": integer,
//			"title": string,
//			"description": string optional
//			"lastUpdate": timestamp,
//			"backgroundImage": string, //url or null or ""
//			"menu": [{buttonObject}, {buttonObject}] //optional
//			"buttons": [{buttonObject}, {buttonObject}] //optional
//			"weekdaysRestriction": ["Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"] // optional, list of weekdays (can be empty or null)
//			"children": [DirectoryTabUnitedObject, DirectoryTabUnitedObject] //if directory has children, it's children are stored here, if no children, empty array
//			"entryType": "directory"/"location"/"phoneBook"/"news"...
//    },
//}
//}
@Keep
class DirectoryUnifiedResponse {
    @SerializedName("id") var id: Long = 0L
        private set

    /**
     * Every lateinit field in this class that the JSON omits stays uninitialized, so any read,
     * including in equals, hashCode and toString, throws; the optional fields default to empty, and
     * the optional lists are null when the JSON sends null.
     */
    @SerializedName("title")
    lateinit var title: String
        private set

    @SerializedName("description")
    var description: String = ""
        private set

    @SerializedName("lastUpdate")
    var lastUpdate: Long = 0L
        private set

    @SerializedName("backgroundImage")
    var backgroundImage: String? = null
        private set

    @SerializedName("video")
    var video: String? = null
        private set

    @SerializedName("menu")
    var menu: List<MenuButtonResponse>? = emptyList()
        private set

    @SerializedName("buttons")
    var buttons: List<ButtonResponse>? = emptyList()
        private set

    @SerializedName("weekdaysRestriction")
    var weekdaysRestriction: List<String>? = emptyList()
        private set

    /**
     * The tree is recursive, so equals, hashCode and toString walk every descendant, and their
     * cost grows with the size of the subtree.
     */
    @SerializedName("children")
    lateinit var children: List<DirectoryUnifiedResponse>
        private set

    @SerializedName("entryType")
    lateinit var entryType: String
        private set

    /**
     * Checks every field in declaration order, the same order hashCode combines them, and stops at
     * the first difference.
     */
    override fun equals(other: Any?): Boolean =
        if (this === other) {
            true
        } else if (other !is DirectoryUnifiedResponse) {
            false
        } else {
            if (id != other.id) {
                false
            } else if (title != other.title) {
                false
            } else if (description != other.description) {
                false
            } else if (lastUpdate != other.lastUpdate) {
                false
            } else if (backgroundImage != other.backgroundImage) {
                false
            } else if (video != other.video) {
                false
            } else if (menu != other.menu) {
                false
            } else if (buttons != other.buttons) {
                false
            } else if (weekdaysRestriction != other.weekdaysRestriction) {
                false
            } else if (children != other.children) {
                false
            } else if (entryType != other.entryType) {
                false
            } else {
                true
            }
        }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + lastUpdate.hashCode()
        result = 31 * result + (backgroundImage?.hashCode() ?: 0)
        result = 31 * result + (video?.hashCode() ?: 0)
        result = 31 * result + menu.hashCode()
        result = 31 * result + buttons.hashCode()
        result = 31 * result + weekdaysRestriction.hashCode()
        result = 31 * result + children.hashCode()
        result = 31 * result + entryType.hashCode()
        return result
    }

    override fun toString(): String =
        "DirectoryUnifiedResponse(id=$id, title=$title, description=$description, " +
            "lastUpdate=$lastUpdate, backgroundImage=$backgroundImage, video=$video, " +
            "menu=$menu, buttons=$buttons, weekdaysRestriction=$weekdaysRestriction, " +
            "children=$children, entryType=$entryType)"
}
