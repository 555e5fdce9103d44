/*
 * Immutable data record for one button: label, segue, icon path, optional file and web links, and
 * owner.
 */
package app.db2

data class DbButton(
    val buttonId: Long = 0,
    val label: String = "",
    val segue: String = "",
    val iconPath: String = "",
    val lastUpdate: Long = 0L,
    val fileUrl: String? = null,
    val webpageUrl: String? = null,
    val ownerId: Long = 0,
    val type: String? = "button_in_directory"
) {
    companion object
}
