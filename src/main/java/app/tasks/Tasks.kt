/*
 * Adapts a Play services Task to an RxJava Single, with listeners called directly on the
 * completing thread.
 */
package app.tasks

import com.google.android.gms.tasks.Task
import io.reactivex.Single
import java.util.concurrent.Executor

/** Runs the task's listeners on the thread that completes it, not on the main thread. */
private val direct = Executor { it.run() }

/**
 * A Play services task as a Single: the task's result is the success value, its exception the
 * error. Nothing is cancelled on dispose; the task runs to its end either way.
 */
fun <T : Any> Task<T>.toSingle(): Single<T> = Single.create { emitter ->
    addOnSuccessListener(direct) { result -> emitter.onSuccess(result) }
    // tryOnError drops a failure that arrives after the subscriber disposed, instead of passing it
    // to the global RxJava error handler.
    addOnFailureListener(direct) { e -> emitter.tryOnError(e) }
}
