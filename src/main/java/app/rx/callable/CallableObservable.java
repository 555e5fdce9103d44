package app.rx.callable;

import java.util.concurrent.Callable;

import tc.l_2;
import tc.m_2;

import xc.c_2;
import xc.d_2;

/**
 * Runs the wrapped callable once per subscriber, and also exposes it directly as a Callable.
 */
public final class CallableObservable<T> extends l_2<T> implements Callable<T> {
    public final Callable<? extends T> callable;

    public CallableObservable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void c(m_2<? super T> observer) {
        // The d.h() check is repeated before each hand-off, so a result or error is passed to the
        // observer only while it still returns false.
        c_2 d = d_2.b();
        observer.e(d);
        if (!d.h()) {
            T t;

            try {
                t = callable.call();
            } catch (Throwable ex) {
                // An exception raised after d.h() turns true goes to qd.a_2.r instead of the
                // observer, so it is not silently dropped.
                yc.a_2.b(ex);
                if (!d.h()) {
                    observer.a(ex);
                } else {
                    qd.a_2.r(ex);
                }
                return;
            }

            if (!d.h()) {
                // A null result completes without a value
                if (t == null) {
                    observer.c();
                } else {
                    observer.d(t);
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
