package functions;

/**
 * A functional interface that takes a value and returns another value.
 *
 * @param <T> the input value type
 * @param <R> the result type
 */
public interface Function<T, R> {
    /**
     * Maps one input value to a result.
     */
    R apply(T t);
}
