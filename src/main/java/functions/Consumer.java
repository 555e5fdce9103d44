package functions;

/**
 * A one-argument action.
 * @param <T> the first argument type
 */
public interface Consumer<T> {
    /**
     * Receives one value and returns nothing.
     */
    void accept(T t);
}
