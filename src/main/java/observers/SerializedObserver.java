package observers;

import ad.b_2;

import od.h_2;

import tc.q_2;

import xc.c_2;

/**
 * Serializes access to the onNext, onError and onComplete methods of another Observer.
 * <p>
 * You can use this to more easily ensure the single-threaded emission of the underlying Observer.
 * Signals that arrive while another one is being delivered are queued.
 *
 * @param <T> the value type
 */
public final class SerializedObserver<T> implements q_2<T>, c_2 {
    public final q_2<? super T> downstream;
    public final boolean delayError;

    public c_2 upstream;

    /**
     * Guarded by this object's lock: true while one thread delivers to downstream, so other
     * threads queue their signals.
     */
    public boolean emitting;
    /**
     * Created lazily with capacity hint 4 and drained wholesale; null means nothing is pending.
     */
    public od.a_2<Object> queue;

    /**
     * Read without the lock for a cheap early exit, then checked again under the lock.
     */
    public volatile boolean done;

    public SerializedObserver(q_2<? super T> downstream) {
        this(downstream, false);
    }

    public SerializedObserver(q_2<? super T> downstream, boolean delayError) {
        this.downstream = downstream;
        this.delayError = delayError;
    }

    @Override
    public void e(c_2 d) {
        // Accepts the upstream only if the check passes; only then is downstream told of this
        // wrapper.
        if (b_2.r(this.upstream, d)) {
            this.upstream = d;
            downstream.e(this);
        }
    }

    @Override
    public void f(T t) {
        if (done) {
            return;
        }
        // A null value cancels upstream and is turned into an error signal instead of being
        // delivered.
        if (t == null) {
            upstream.b();
            a(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // Another thread is emitting, so the value is queued for that thread to deliver in
            // order.
            if (emitting) {
                od.a_2<Object> q = queue;
                if (q == null) {
                    q = new od.a_2<Object>(4);
                    queue = q;
                }
                q.b(h_2.j(t));
                return;
            }
            emitting = true;
        }

        downstream.f(t);

        // Delivers whatever was queued during the call above, and clears emitting once the queue
        // is empty.
        drainQueue();
    }

    @Override
    public void a(Throwable t) {
        // Errors after termination cannot reach downstream, so they go to the global error
        // handler.
        if (done) {
            qd.a_2.r(t);
            return;
        }
        boolean reportError = false;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                // The error is queued for the emitting thread; with delayError it goes behind
                // pending values, otherwise it is placed so it is seen before them.
                if (emitting) {
                    done = true;
                    od.a_2<Object> q = queue;
                    if (q == null) {
                        q = new od.a_2<Object>(4);
                        queue = q;
                    }
                    Object err = h_2.h(t);
                    if (delayError) {
                        q.b(err);
                    } else {
                        q.d(err);
                    }
                    return;
                }
                // Marks terminal and takes emitting for good, so no later signal reaches
                // downstream.
                done = true;
                emitting = true;
            }
        }

        if (reportError) {
            qd.a_2.r(t);
            return;
        }

        downstream.a(t);
    }

    @Override
    public void c() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // Completion is queued behind pending values when another thread is emitting.
            if (emitting) {
                od.a_2<Object> q = queue;
                if (q == null) {
                    q = new od.a_2<Object>(4);
                    queue = q;
                }
                q.b(h_2.f());
                return;
            }
            done = true;
            emitting = true;
        }

        downstream.c();
    }

    public void drainQueue() {
        // Repeats because more signals may be queued while a batch is delivered; emitting is
        // cleared only under the lock once the queue is empty.
        for (; ; ) {
            od.a_2<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // True means a terminal signal was delivered; emitting stays set so nothing more is
            // emitted.
            if (q.a(downstream)) {
                return;
            }
        }
    }

    @Override
    public void b() {
        upstream.b();
    }

    @Override
    public boolean h() {
        return upstream.h();
    }
}
