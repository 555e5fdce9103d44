/*
 * Pairs each button placement with a fixed button name string and the section it belongs to.
 */
package app.content.sync

enum class ButtonLocation(val buttonName: String, val section: String) {
    TYPE_DIRECTORY("button_in_directory", "directory"),
    TYPE_VOUCHER("button_in_voucher", "vouchers"),
    TYPE_DAILY_ACTIVITY("button_in_dailyactivity", "activities")
}
