package app.coroutine

/**
 * This instance of coroutine suspended marker can be used to
 * identify suspended state returned from suspending functions.
 */
val COROUTINE_SUSPENDED: Any get() = SuspendState.COROUTINE_SUSPENDED
