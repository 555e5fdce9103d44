/*
 * Gson helpers for the Retrofit layer. A Long adapter accepts values written either as numbers or
 * as strings, and yields null on null or unparseable input. A serializer pair maps byte arrays to
 * and from Base64 strings. The companion exposes the Networking class object as a static field for
 * Java callers.
 */
package galsatia.pgs.com.galsatia.components.network.retrofit

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Type

class Networking {

    companion object NetworkingCompanion {
        @JvmStatic
        val networkingClass = Networking::class.java
    }

    class LongTypeAdapter : TypeAdapter<Long>() {
        override fun write(writer: JsonWriter, value: Long?) {
            when {
                value != null -> writer.value(value)
                else -> writer.nullValue()
            }
        }

        override fun read(reader: JsonReader): Long? {

            // A null token must be consumed with nextNull; otherwise the reader stays on it and
            // the next read fails.
            var currentToken = reader.peek()
            if (currentToken == JsonToken.NULL) {
                reader.nextNull()
                return null
            }

            // nextString also accepts a number token, so both 42 and "42" reach toLong. Values
            // like "4.2" or "abc" throw NumberFormatException and become null instead of failing
            // the whole parse.
            var asString = reader.nextString()

            try {
                return asString.toLong()
            } catch (e: NumberFormatException) {
                return null
            }
        }

    }

    /*** Class Responsible for serialize and deserialize of byte in retrofit*/
    class ByteArrayToBase64Serializer : JsonSerializer<ByteArray?>, JsonDeserializer<ByteArray?> {
        /**
         * NO_WRAP keeps the encoded text on one line with no newline characters; deserialize
         * decodes with the same flag.
         */
        override fun serialize(src: ByteArray?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(
                android.util.Base64.encodeToString(
                    src,
                    android.util.Base64.NO_WRAP
                )
            )
        }

        @Throws(JsonParseException::class)
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): ByteArray {
            return android.util.Base64.decode(
                json.asString,
                android.util.Base64.NO_WRAP
            )
        }
    }
}
