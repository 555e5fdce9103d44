/*
 * Subclasses the RxJava PublishSubject under this package, adding no members.
 */
package subjects;

public final class PublishSubject extends io.reactivex.subjects.PublishSubject {
}
