package functions;

/**
 * A zero-argument action.
 */
public interface Action {
    /**
     * Takes no input and returns nothing.
     */
    void call();
}
