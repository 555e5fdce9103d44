/*
 * Describes one configured menu button: a label, an icon id, a segue string with an optional
 * segueId, and optional startAt/endAt bounds, each with a string naming what it is relative to.
 * Every property is val, so an instance's equality and hash never change after construction.
 * equals and hashCode cover all twelve constructor properties in the same order.
 */
package app.db2

import java.io.Serializable

/**
 * Class that represents Menu Button configuration
 */
class MenuButton(
    val id: Long = 0L,
    val itineraryId: Long? = null,
    val dailyId: Long? = null,
    val label: String,
    val segue: String,
    val segueId: Long? = null,
    val iconId: Int,
    val startAt: Int? = null,
    val endAt: Int? = null,
    val startAtRelativeTo: String? = null,
    val endAtRelativeTo: String? = null,
    val requirePersonalDetails: Boolean? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MenuButton) {
            return false
        }

        // id defaults to 0L, so two buttons built without an id still compare equal when every
        // other property matches.
        if (id != other.id) {
            return false
        }
        if (itineraryId != other.itineraryId) {
            return false
        }
        if (dailyId != other.dailyId) {
            return false
        }
        if (label != other.label) {
            return false
        }
        if (segue != other.segue) {
            return false
        }
        if (segueId != other.segueId) {
            return false
        }
        if (iconId != other.iconId) {
            return false
        }
        if (startAt != other.startAt) {
            return false
        }
        if (endAt != other.endAt) {
            return false
        }
        if (startAtRelativeTo != other.startAtRelativeTo) {
            return false
        }
        if (endAtRelativeTo != other.endAtRelativeTo) {
            return false
        }
        // requirePersonalDetails is a nullable Boolean, so null, false and true count as three
        // distinct states here.
        if (requirePersonalDetails != other.requirePersonalDetails) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (itineraryId?.hashCode() ?: 0)
        result = 31 * result + (dailyId?.hashCode() ?: 0)
        result = 31 * result + label.hashCode()
        result = 31 * result + segue.hashCode()
        result = 31 * result + (segueId?.hashCode() ?: 0)
        // iconId is an Int and is added as it is, since an Int's hash is its own value.
        result = 31 * result + iconId
        result = 31 * result + (startAt?.hashCode() ?: 0)
        result = 31 * result + (endAt?.hashCode() ?: 0)
        result = 31 * result + (startAtRelativeTo?.hashCode() ?: 0)
        result = 31 * result + (endAtRelativeTo?.hashCode() ?: 0)
        // Boolean.hashCode gives 1231 for true and 1237 for false, while null adds 0. This differs
        // from the 1/0 folding used for the non-null flags in Journal and Location2.
        result = 31 * result + (requirePersonalDetails?.hashCode() ?: 0)

        return result
    }

    /**
     * Uses the DbMenuButton label rather than the class name.
     */
    override fun toString(): String {
        return "DbMenuButton(id=$id, itineraryId=$itineraryId, dailyId=$dailyId, label=$label, segue=$segue, segueId=$segueId, iconId=$iconId, startAt=$startAt, endAt=$endAt, startAtRelativeTo=$startAtRelativeTo, endAtRelativeTo=$endAtRelativeTo, requirePersonalDetails=$requirePersonalDetails)"
    }


}
