/*
 * Sends each value, whether from onNext or onSuccess, to onResult, which does nothing by default.
 */
package observers

/** A [BaseObserver] whose values arrive at [onResult]. */
abstract class SingleObserver<T : Any> : BaseObserver<T>() {

    override fun onSuccess(t: T) = onResult(t)

    open fun onResult(t: T) {}
}
