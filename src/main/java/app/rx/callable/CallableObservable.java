package app.rx.callable;

import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.Exceptions;

/**
 * Runs the wrapped callable once per subscriber, and also exposes it directly as a Callable.
 */
public final class CallableObservable<T> extends Maybe<T> implements Callable<T> {
    public final Callable<? extends T> callable;

    public CallableObservable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        // The d.isDisposed() check is repeated before each hand-off, so a result or error is passed to the
        // observer only while it still returns false.
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);
        if (!d.isDisposed()) {
            T t;

            try {
                t = callable.call();
            } catch (Throwable ex) {
                // An exception raised after d.isDisposed() turns true goes to RxJavaPlugins.onError instead of the
                // observer, so it is not silently dropped.
                Exceptions.throwIfFatal(ex);
                if (!d.isDisposed()) {
                    observer.onError(ex);
                } else {
                    RxJavaPlugins.onError(ex);
                }
                return;
            }

            if (!d.isDisposed()) {
                // A null result completes without a value
                if (t == null) {
                    observer.onComplete();
                } else {
                    observer.onSuccess(t);
                }
            }
        }
    }

    @Override
    public T call() throws Exception {
        // Calls the wrapped callable directly; no observer checks apply here.
        return callable.call();
    }
}
