/*
 * Presents bytes spread over several arrays as one ByteString without joining them. The directory
 * array drives every method. Its first segments.size entries hold the running byte total through
 * each segment. Its second half holds where each segment's bytes start inside its array. Reads,
 * range checks, hashing and digesting walk the segments in order through that table, while write
 * hands the arrays to a Buffer; the text and other conversions first flatten everything into one
 * array with K.
 */
package app.bytes

import okio.internal.segment
import java.nio.charset.Charset
import java.security.MessageDigest

/**
 * The base data is empty, so every read must go through segments and directory, which must be
 * twice as long as segments. For example, segments of 3 and 5 bytes whose data starts at array
 * indexes 0 and 2 give directory [3, 8, 0, 2] and a size of 8.
 */
internal class SegmentedByteString(
  @Transient val segments: Array<ByteArray>,
  @Transient val directory: IntArray,
) : ByteString(ByteString.EMPTY.data) {
  /**
   * Appends the bytes from offset to offset + byteCount to the buffer as Segments that point into
   * the existing arrays. They are marked shared and not owned, so no bytes are copied.
   */
  override fun write(buffer: Buffer, offset: Int, byteCount: Int) {
    var s = segment(offset) // The first segment in the range.
    var pos = offset
    val limit = offset + byteCount
    while (pos < limit) {
      val segmentSize = directory[s] - if (s == 0) 0 else directory[s - 1]
      val offsetInSegment = directory[s + segments.size]
      // pos2 is where pos falls inside the current array: the array start plus pos minus the
      // segment's logical start. With the example directory, pos 5 in segment 1 gives 2 + (5 - 3)
      // = 4.
      val pos2 = offsetInSegment + (pos - (if (s == 0) 0 else directory[s - 1]))
      // Takes the rest of this segment, cut short by limit so the last segment adds only the bytes
      // asked for.
      val size = minOf(limit, segmentSize + (if (s == 0) 0 else directory[s - 1])) - pos

      val bytes = segments[s]
      val segment = Segment(
        data = bytes,
        pos = pos2,
        limit = pos2 + size,
        shared = true,
        owner = false
      )
      val head = buffer.head
      if (head == null) {
        // An empty buffer gets the segment as a circular list of one.
        segment.prev = segment
        segment.next = segment
        buffer.head = segment
      } else {
        // Pushing onto the head's predecessor puts the segment at the tail of the circular list,
        // which keeps the bytes in order.
        head.prev!!.push(segment)
      }
      s++
      pos += size
    }
    buffer.size += byteCount
  }

  override val size: Int
    get() = directory[segments.size - 1]

  override fun b() = L().b()

  /**
   * Feeds each segment's live slice to the digest in order, which matches digesting the flattened
   * bytes. A segment's length is its running total minus the previous total.
   */
  override fun digest(algorithm: String): ByteString {
    val digest = MessageDigest.getInstance(algorithm)
    var segPos = 0
    val segRange = 0 ..< segments.size
    for (s in segRange) {
      val pos2 = directory[s + segments.size]
      val pos = directory[s]
      digest.update(
        segments[s],
        pos2,
        pos - (if (segPos == 0) 0 else directory[s - 1])
      )
      segPos = pos
    }
    return ByteString(digest.digest())
  }

  override fun s() = L().s()

  /**
   * Caches the result in hashCode, where zero counts as not yet computed, so a hash that works out
   * to 0 is recomputed on each call. Starting from 1, each byte is folded in as 31 * result +
   * byte.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result != 0) return result

    result = 1
    var segPos = 0
    val segRange = 0 ..< segments.size
    for (s in segRange) {
      val pos2 = directory[s + segments.size]
      val pos = directory[s]
      val bytes = segments[s]
      for (i in pos2 ..< pos2 + (pos - if (segPos == 0) 0 else directory[s - 1])) {
        result = 31 * result + bytes[i]
      }
      segPos = pos
    }
    hashCode = result

    return result
  }

  /**
   * Bounds-checks pos against the total size, then maps it through the directory. In the example,
   * pos 5 lies in segment 1, whose logical start is 3 and array start is 2, so it reads
   * segments[1][4].
   */
  override fun internalGet(pos: Int): Byte {
    checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1L)
    val s = segment(pos)
    val segmentOffset = directory[segments.size + s]
    val segmentPos = if (s == 0) 0 else directory[s - 1]
    return segments[s][pos - segmentPos + segmentOffset]
  }

  override fun rangeEquals(
    offset: Int,
    other: ByteString,
    otherOffset: Int,
    byteCount: Int
  ): Boolean {
    // A negative offset or a range running past the end is reported as unequal rather than thrown.
    if (offset < 0 || offset > size - byteCount) return false

    var s = segment(offset)
    var otherStartPos = otherOffset
    var offsetPos = offset
    val limit = offset + byteCount
    while (offsetPos < limit) {
      val segmentOffset = if (s == 0) 0 else directory[s - 1]
      val segmentSize = directory[s] - segmentOffset
      val segmentStart = directory[segments.size + s]
      val pos1 = segmentStart + (offsetPos - segmentOffset)
      val len = minOf(limit, segmentOffset + segmentSize) - offsetPos
      // Checks each piece by asking other to compare its own range with this segment's slice, then
      // moves both positions on by the piece length.
      if (!other.rangeEquals(otherStartPos, segments[s], pos1, len)) return false
      otherStartPos += len
      offsetPos += len
      s++
    }

    return true
  }

  override fun rangeEquals(
    offset: Int,
    other: ByteArray,
    otherOffset: Int,
    byteCount: Int
  ): Boolean {
    // Also rejects ranges that fall outside other, so arrayRangeEquals below is given in-range
    // indexes.
    if (
      offset < 0 ||
      offset > size - byteCount || otherOffset < 0 ||
      otherOffset > other.size - byteCount
    ) return false

    var s = segment(offset)
    var segmentPositionInOther = otherOffset
    var offsetPos = offset
    val limit = offset + byteCount
    while (offsetPos < limit) {
      val segmentOffset = if (s == 0) 0 else directory[s - 1]
      val segmentSize = directory[s] - segmentOffset
      val segmentStart = directory[segments.size + s]
      val idxInSegment = segmentStart + (offsetPos - segmentOffset)
      val lenInSegment = minOf(limit, segmentOffset + segmentSize) - offsetPos
      if (!arrayRangeEquals(segments[s], idxInSegment, other, segmentPositionInOther, lenInSegment)) {
        return false
      }
      segmentPositionInOther += lenInSegment
      offsetPos += lenInSegment
      s++
    }

    return true
  }

  override fun string(charset: Charset) = L().string(charset)

  override fun F() = L().F()

  override fun t() = K()

  /**
   * Copies each segment's live slice back to back into a new array of size bytes. segPos holds the
   * previous running total, so pos - segPos is the current segment's length.
   */
  fun K(): ByteArray {
    val result = ByteArray(size)
    var resultPos = 0
    var segPos = 0
    val segRange = 0 ..< segments.size
    for (s in segRange) {
      val pos2 = directory[s + segments.size]
      val pos = directory[s]
      val segSize = pos - segPos
      segments[s].copyInto(
        destination = result,
        destinationOffset = resultPos,
        startIndex = pos2,
        endIndex = pos2 + segSize
      )
      resultPos += segSize
      segPos = pos
    }
    return result
  }

  /**
   * Wraps the flattened copy in a plain ByteString. b, s, string, F and toString all delegate to
   * it, so each call flattens again.
   */
  fun L(): ByteString = ByteString(K())

  override fun toString(): String = L().toString()

  /**
   * Any ByteString of equal size with the same bytes is equal, however it is stored; rangeEquals
   * compares it segment by segment.
   */
  override fun equals(other: Any?): Boolean {
    return when {
      other === this -> true
      other is ByteString && other.size == size && rangeEquals(0, other, 0, size) -> true
      else -> false
    }
  }
}
