/*
 * Wraps a node to mark it removed; it prints as Removed[node].
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package app.coroutines.internal

internal class Removed(@JvmField val node: Node) {
    override fun toString(): String = "Removed[$node]"
}
