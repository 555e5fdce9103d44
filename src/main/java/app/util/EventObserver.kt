package app.util

import androidx.lifecycle.Observer

/**
 * An observer for piece of [Event]s in LiveData.
 * An event is a piece of content that you want to respond to only once.
 *
 * Here is a simple event-observer for liveData to only allow content to be consumed once.
 */

class EventObserver<T>(onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>?> {

    private val handler = onEventUnhandledContent

    override fun onChanged(event: Event<T>?) {
        // A null event or one already consumed by another observer is dropped silently.
        event?.getContentIfNotHandled()?.let {
            // call when event not handled
            handler(it)
        }
    }

}
