/*
 * Completable observer whose callbacks default to no-ops, except onError. An error is logged under
 * "Observer" and not rethrown.
 */
package observers

import android.util.Log
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/** A Completable's observer; subclasses override what they need, an error is logged. */
abstract class CompletableCallback : CompletableObserver {

    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        Log.e("Observer", e.message ?: e.toString(), e)
    }
}
