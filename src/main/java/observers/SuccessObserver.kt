/*
 * Interface default for onError: implementers still provide onSubscribe and onSuccess, and errors
 * are logged, not rethrown.
 */
package observers

import android.util.Log

/** A Single's observer that needs only onSubscribe and onSuccess; an error is logged. */
interface SuccessObserver<T : Any> : io.reactivex.SingleObserver<T> {

    override fun onError(e: Throwable) {
        Log.e("Observer", e.message ?: e.toString(), e)
    }
}
