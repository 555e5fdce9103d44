/*
 * Models the one-off events a flow emits. Navigation events name a target screen, and some carry
 * an itinerary id, a reference code or a newly-logged flag. Error events wrap the throwable that
 * caused them. Because the classes are sealed, a `when` over FlowEvent can be exhaustive.
 */
package app.booking2

sealed class FlowEvent {
    sealed class NavigationEvent : FlowEvent() {
        object ShowHome : NavigationEvent()
        object ShowSettings : NavigationEvent()
        data class EndSettingsFlow(val itineraryId: Long) : NavigationEvent()
        data class Inspiration(val referenceCode: String, val newlyLogged: Boolean) : NavigationEvent()
        data class Itinerary(val itineraryId: Long, val newlyLogged: Boolean, val autoOpeningRefCode: String?) : NavigationEvent()
        object ShowSearch : NavigationEvent()
        object ShowDates : NavigationEvent()
        object ShowHelp : NavigationEvent()
        object ShowTerms : NavigationEvent()
    }

    sealed class ErrorEvent(open val exception: Throwable) : FlowEvent() {
        data class OtherError(override val exception: Throwable, val referenceCode: String?) : ErrorEvent(exception)
        /**
         * Unlike OtherError, a failed login always carries a non-null reference code.
         */
        data class UnsuccessfulLogin(override val exception: Throwable, val referenceCode: String) : ErrorEvent(exception)
    }
}
