/*
 * Handle that lets an observer request n more values or cancel.
 */
package app.rx.emitter;

public interface Subscription {
    void request(long n);
    void cancel();
}
