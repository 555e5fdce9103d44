/*
 * Converts PostNotification to and from JSON objects keyed received_at, type, message and data.
 * fromJson reads keys in any order into locals and skips unknown ones. It then builds the object
 * with the plain constructor if data was present. Otherwise it uses the Kotlin synthetic
 * default-argument constructor, found by reflection once and cached. toJson writes the four keys
 * in a fixed order and leaves messageId out.
 */
package galsatia.pgs.com.galsatia.components.network.model.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PostNotificationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostNotification>() {
    /**
     * Key order fixes the indices selectName returns, and the when branches in fromJson match
     * them, so reordering these names means reordering the branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("received_at", "type",
        "message", "data")

    /**
     * Shared by receivedAt and message, the two non-null string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "receivedAt")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "type")

    private val nullableNotificationDataAdapter: JsonAdapter<NotificationData?> =
        moshi.adapter(NotificationData::class.java, emptySet(), "data")

    /**
     * Cached after the first reflective lookup; Volatile makes the stored reference visible to
     * other threads, and racing first calls simply look it up again.
     */
    @Volatile
    private var constructorRef: Constructor<PostNotification>? = null

    override fun fromJson(reader: JsonReader): PostNotification {
        var receivedAt: String? = null
        var type: String? = null
        var message: String? = null
        var data: NotificationData? = null
        // Cleared bits mark parameters that were read and must not fall back to their defaults
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    receivedAt = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here, while an absent key is only caught after
                    // the loop by missingProperty.
                    if (receivedAt == null) {
                        throw Util.unexpectedNull("receivedAt", "received_at", reader)
                    }
                }
                1 -> {
                    // type has no default, so an absent key leaves it null and needs no mask bit.
                    type = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                }
                3 -> {
                    data = nullableNotificationDataAdapter.fromJson(reader)
                    // Bit 4 is data, the fifth constructor parameter after messageId, receivedAt,
                    // type and message; bit 0 for messageId is never cleared because that key is
                    // never read.
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Unknown keys are consumed, name and value, so the reader stays positioned on
                    // the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -17 is -1 with only bit 4 cleared, meaning data was read and only messageId needs its
        // default, which the plain constructor supplies. Example: with no data key the mask stays
        // -1 and the reflective branch runs.
        return if (mask == -17) {
            PostNotification(
                receivedAt = receivedAt ?: throw Util.missingProperty("receivedAt", "received_at", reader),
                type = type,
                message = message ?: throw Util.missingProperty("message", "message", reader),
                data = data
            )
        } else {
            // The synthetic constructor takes the five parameters, then the Int mask, then a
            // marker argument; every set mask bit makes it use that parameter's default.
            val localConstructorRef = constructorRef ?: PostNotification::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java,
                NotificationData::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // 0L is only a placeholder, because bit 0 is always set here and messageId gets its
            // default; the trailing null fills the marker slot.
            localConstructorRef.newInstance(0L, receivedAt ?: throw Util.missingProperty("receivedAt", "received_at", reader), type,
                message ?: throw Util.missingProperty("message", "message", reader), data, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PostNotification?) {
        if (value == null) {
            // Only non-null values are accepted; callers needing null support wrap the adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("received_at")
        stringAdapter.toJson(writer, value.receivedAt)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("data")
        nullableNotificationDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * Capacity 38 is exactly the length of the text built.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PostNotification").append(')')
    }
}
