package subjects;

/**
 * Adds no members of its own; all behavior is inherited.
 */
public final class PublishSubject extends pe.c_2 {
}
