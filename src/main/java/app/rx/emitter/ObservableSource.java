/*
 * Declares a source that pushes its values to a subscribing Observer.
 */
package app.rx.emitter;

public interface ObservableSource<T> {
    void subscribe(Observer<? super T> observer);
}
