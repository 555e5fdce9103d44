/*
 * Holds display data for one journal entry, with every field defaulted so an item can be built
 * from only some values.
 */
package app.journal

data class JournalItem(
    val uuid: String? = null,
    val dayNumber: Int = -1,
    val headerDateText: String? = null,
    val dateText: String? = null,
    val noteText: String? = null,
    val imagePath: String? = null,
    val isOwner: Boolean = false,
    val hideDays: Boolean = false,
    val arrowMode: ArrowMode = ArrowMode.MODE_BOTH_DISABLED
) {
    /**
     * Chooses which of the left and right arrows are disabled; the default disables both.
     */
    enum class ArrowMode {
        MODE_LEFT_DISABLED,
        MODE_RIGHT_DISABLED,
        MODE_BOTH_DISABLED,
        MODE_BOTH_ENABLED;
    }
}
