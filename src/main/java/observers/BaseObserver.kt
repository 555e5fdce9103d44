/*
 * A default, no-op RxJava 2 observer that serves both Observable and Single. onNext funnels into
 * onSuccess, so a single override handles either source.
 */
package observers

import android.util.Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Base for the app's observers. It serves both an Observable and a Single: every item from an
 * Observable arrives at [onSuccess] as a Single's value does. Subclasses override what they need;
 * an error they do not handle is logged.
 */
abstract class BaseObserver<T : Any> : Observer<T>, io.reactivex.SingleObserver<T> {

    override fun onSubscribe(d: Disposable) {}

    /**
     * With an Observable, onSuccess runs once per item, so it can run many times.
     */
    override fun onNext(t: T) = onSuccess(t)

    override fun onSuccess(t: T) {}

    /**
     * The error is logged under the tag "Observer" and not rethrown.
     */
    override fun onError(e: Throwable) {
        Log.e("Observer", e.message ?: e.toString(), e)
    }

    override fun onComplete() {}
}

/** The names the callers give [BaseObserver]. */
abstract class BaseSingleObserver<T : Any> : BaseObserver<T>()

abstract class SimpleSingleObserver<T : Any> : BaseObserver<T>()

abstract class DefaultObserver<T : Any> : BaseObserver<T>()

abstract class ResultObserver<T : Any> : BaseObserver<T>()
