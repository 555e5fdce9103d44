/*
 * Base for queue entries that may carry a task; entries are ordered by their task's sequence
 * number, and subclasses supply the task and the completion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // kotlinx-internal debug strings
package app.coroutines.internal

import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

internal abstract class QueueNode {

    abstract val task: Task<*>?

    fun isEarlierThan(other: QueueNode): Boolean {
        // If either node has no task, the node is not treated as earlier, so such nodes never win
        // the comparison.
        val task = task ?: return false
        val otherTask = other.task ?: return false
        return task.sequenceNumber < otherTask.sequenceNumber
    }

    abstract fun complete(value: Any?): Any?

    override fun toString(): String {
        return "$classSimpleName@$hexAddress"
    }
}
