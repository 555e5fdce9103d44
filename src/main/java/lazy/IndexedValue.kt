/*
 * Pairs a value with an index and an offset, both plain integers.
 */
package lazy

class IndexedValue<T>(val index: Int, val offset: Int, val value: T)
