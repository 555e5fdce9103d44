/*
 * Reads and writes PostMessageResponse as JSON with received, message_entry_id and
 * notification_entry_ids keys. received and message_entry_id are required. They throw when null or
 * missing. notification_entry_ids may be null or absent, and both cases yield null. No parameter
 * has a default, so no mask or reflective constructor is needed, and the primary constructor is
 * always called.
 */
package galsatia.pgs.com.galsatia.components.network.model.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PostMessageResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PostMessageResponse>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("received", "message_entry_id", "notification_entry_ids")

    /**
     * Uses the primitive long type, so a JSON null cannot become a value. It is caught by the
     * unexpectedNull check on read.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "timestamp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "notificationIds")

    override fun fromJson(reader: JsonReader): PostMessageResponse {
        reader.beginObject()
        var timestamp: Long? = null
        var id: String? = null
        var notificationIds: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                        "received", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "message_entry_id",
                        reader)
                // No null check or mask here, because the property is nullable and has no default:
                // missing and null both leave null.
                2 -> notificationIds = nullableListOfStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required fields are checked only after endObject, so key order in the JSON does not
        // matter.
        return PostMessageResponse(
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "received", reader),
                id = id ?: throw Util.missingProperty("id", "message_entry_id", reader),
                notificationIds = notificationIds
        )
    }

    /**
     * Null notificationIds is still named. The writer's serializeNulls setting decides whether it
     * appears.
     */
    override fun toJson(writer: JsonWriter, response: PostMessageResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("received")
        longAdapter.toJson(writer, response.timestamp)
        writer.name("message_entry_id")
        stringAdapter.toJson(writer, response.id)
        writer.name("notification_entry_ids")
        nullableListOfStringAdapter.toJson(writer, response.notificationIds)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(41).apply {
        append("GeneratedJsonAdapter(").append("PostMessageResponse").append(')')
    }.toString()
}
