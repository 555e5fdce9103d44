package app.content.sync

/** What a button belongs to: a directory entry, a voucher or a daily activity. */
typealias AttachmentOwnerType = ButtonLocation

/** The button type that the owner's buttons and their files are stored under. */
val ButtonLocation.buttonType: String get() = buttonName
