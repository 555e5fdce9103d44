/*
 * Models menu buttons as a sealed hierarchy that shares a label, an icon path and a click action.
 * The bottom-menu variant adds a section type and a mutable state. The messaging variant adds a
 * mutable unread count.
 */
package app.sections

sealed class ButtonItem(
  open val label: String,
  open val iconPath: String,
  open val onClick: () -> Unit,
) {

  data class BottomMenuButton(
    val type: SectionType,
    override val label: String,
    override val iconPath: String,
    var state: ButtonState,
    override val onClick: () -> Unit,
  ) : ButtonItem(label, iconPath, onClick)

  data class MessagingButton(
    override val label: String,
    override val iconPath: String,
    var unreadMessagesCount: Int,
    override val onClick: () -> Unit,
  ) : ButtonItem(label, iconPath, onClick)
}
