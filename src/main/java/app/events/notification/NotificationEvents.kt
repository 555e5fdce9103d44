package app.events.notification

import app.notification.FlightNotificationData
import app.notification.MessageDialogEvent
import app.notification.NotificationDialogEvent
import app.notification.OverlayNotificationDialogEvent
import app.notification.SingleNotificationDialogEvent

// The events that a push or an alarm posts on the EventBus for the screen in front
// (NotificationBaseActivity and its subclasses subscribe to them). The dialog events are the ones
// in app.notification, under the names the subscribers use.

/** A message arrived for an itinerary. */
typealias MessagingEvent = MessageDialogEvent

/** An update or notify push with a text. */
typealias NotificationEvent = NotificationDialogEvent

/** An inspiration overlay push. */
typealias OverlayEvent = OverlayNotificationDialogEvent

/** A scheduled (time, GPS or auto-opening) notification came due. */
typealias SingleNotificationEvent = SingleNotificationDialogEvent

/** A flight reminder (3 h or 24 h before departure, or a flight-alerts push) came due. */
data class FlightReminderEvent(val flightNotification: FlightNotificationData)

/** A flight's details changed (a flight-alerts push while the app is in front). */
data class FlightUpdateEvent(val flightNotification: FlightNotificationData)
