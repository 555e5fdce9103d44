/*
 * Reads and writes PostMessage as a JSON object with content and sent_at keys, sharing one String
 * adapter for both. content must be present and non-null. sent_at may be absent, but not null.
 * When sent_at is present, the primary constructor runs directly. Otherwise the synthetic defaults
 * constructor is used via cached reflection, so the default timestamp is produced at parse time.
 */
package galsatia.pgs.com.galsatia.components.network.model.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PostMessageJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PostMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content", "sent_at")

    /**
     * The "text" label is only used for this adapter's description. The same adapter also serves
     * sentAt.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    @Volatile
    private var constructorRef: Constructor<PostMessage>? = null

    override fun fromJson(reader: JsonReader): PostMessage {
        reader.beginObject()
        var text: String? = null
        var sentAt: String? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull("text", "content", reader)
                    }
                }
                // An explicit null sent_at is rejected rather than falling back to the default.
                // Only absence triggers the default.
                1 -> {
                    sentAt = stringAdapter.fromJson(reader)
                    if (sentAt == null) {
                        throw Util.unexpectedNull("sentAt", "sent_at", reader)
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with only bit 1 cleared, meaning sent_at was read. Reaching this branch
        // implies sentAt passed the null check, which is why the cast holds.
        return if (mask0 == 0xfffffffd.toInt()) {
            PostMessage(
                    text = text ?: throw Util.missingProperty("text", "content", reader),
                    sentAt = sentAt as String
            )
        } else {
            // In this branch sent_at was absent. sentAt is passed as null with bit 1 set, so the
            // constructor computes the current-time default.
            val localConstructor: Constructor<PostMessage> =
                    this.constructorRef ?:
                    PostMessage::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            localConstructor.newInstance(
                    text ?: throw Util.missingProperty("text", "content", reader),
                    sentAt,
                    mask0,
                    null
            )
        }
    }

    /**
     * Both keys are always written, and sentAt is never null here because the property is
     * non-nullable.
     */
    override fun toJson(writer: JsonWriter, message: PostMessage?) {
        if (message == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, message.text)
        writer.name("sent_at")
        stringAdapter.toJson(writer, message.sentAt)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(33).apply {
        append("GeneratedJsonAdapter(").append("PostMessage").append(')')
    }.toString()
}
