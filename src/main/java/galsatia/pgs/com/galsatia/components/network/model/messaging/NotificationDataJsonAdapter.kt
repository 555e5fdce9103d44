/*
 * Converts a JSON object with one required "url" string to and from NotificationData using Moshi's
 * streaming reader and writer. Reading skips unknown keys. It throws if url is an explicit null or
 * never appears. Writing always emits the url key and refuses a null root value, so nullable use
 * needs nullSafe().
 */
package galsatia.pgs.com.galsatia.components.network.model.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<NotificationData>() {
    /**
     * selectName maps "url" to index 0 and any other key to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): NotificationData {
        reader.beginObject()
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
            }
        }
        reader.endObject()
        // The missing check runs only after the whole object is consumed, so a later "url" key
        // still counts.
        return NotificationData(url ?: throw Util.missingProperty("url", "url", reader))
    }

    override fun toJson(writer: JsonWriter, data: NotificationData?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, data.url)
        writer.endObject()
    }

    /**
     * The capacity 38 matches the length of the resulting text,
     * "GeneratedJsonAdapter(NotificationData)".
     */
    override fun toString(): String = StringBuilder(38).apply {
        append("GeneratedJsonAdapter(").append("NotificationData").append(')')
    }.toString()
}
