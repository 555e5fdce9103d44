/*
 * Sends each value, whether from onNext or onSuccess, to onValue, which does nothing by default.
 */
package observers

/** A [BaseObserver] whose values arrive at [onValue]. */
abstract class SimpleObserver<T : Any> : BaseObserver<T>() {

    override fun onSuccess(t: T) = onValue(t)

    open fun onValue(t: T) {}
}
