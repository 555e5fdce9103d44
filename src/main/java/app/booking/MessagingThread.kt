/*
 * Summarizes a messaging thread; title stays mutable while other fields don't.
 */
package app.booking

import app.db2.MessageChannel

data class MessagingThread(
    var title: String?,
    val text: String?,
    val itineraryId: Long,
    val type: MessageChannel?,
    val unreadCount: Int
)
