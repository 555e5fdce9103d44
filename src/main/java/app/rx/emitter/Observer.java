/*
 * Callbacks for a subscription handle, each value, an error, and completion.
 */
package app.rx.emitter;

public interface Observer<T> {
    void onSubscribe(Subscription s);
    void onNext(T t);
    void onError(Throwable t);
    void onComplete();
}
