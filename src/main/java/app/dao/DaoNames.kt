/*
 * Gives some DAO types a second name; each alias is the same type, not a wrapper.
 */
package app.dao

// Other names GalsatiaDatabase and its callers give some of its DAOs.

typealias DayReference = DailyDao
typealias ReceiverDao = NotificationDao
typealias FeedDocumentRepository = DocumentDao
typealias ReferenceDocumentRepository = DailyDocumentDao
typealias OverlayImageDao = OverlayImageRepository
