/*
 * Moshi adapter that reads a JSON object into a MessageResponse and writes one back. fromJson
 * collects each known property into a local and records in mask0 which defaulted properties were
 * seen. It then builds the object either directly or through the constructor that applies
 * defaults. toJson writes all six keys in a fixed order. The cached constructor is the only state
 * kept between calls.
 */
package galsatia.pgs.com.galsatia.components.network.model.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageResponse>() {
  /**
   * selectName returns the position of a name in this list, so this order fixes the when branches
   * below; names not in the list give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entry_id", "received_at", "type",
      "message", "notification_type", "data")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "backendId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "notificationType")

  private val nullableMessageDataResponseAdapter: JsonAdapter<MessageDataResponse?> =
      moshi.adapter(MessageDataResponse::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<MessageResponse>? = null

  override fun fromJson(reader: JsonReader): MessageResponse {
    var backendId: String? = null
    var receivedAt: String? = null
    var type: String? = null
    var message: String? = null
    var notificationType: String? = null
    var data: MessageDataResponse? = null
    reader.beginObject()
    // Each set bit marks a parameter that should still take its default; -1 starts with every bit
    // set, and bits 4 and 5 belong to notificationType and data.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required string fails right here, while a key that never
          // appears is only caught after the loop.
          backendId = stringAdapter.fromJson(reader)
          if (backendId == null) {
            throw Util.unexpectedNull("backendId", "entry_id", reader)
          }
        }
        1 -> {
          receivedAt = stringAdapter.fromJson(reader)
          if (receivedAt == null) {
            throw Util.unexpectedNull("receivedAt", "received_at", reader)
          }
        }
        2 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        3 -> {
          message = stringAdapter.fromJson(reader)
          if (message == null) {
            throw Util.unexpectedNull("message", "message", reader)
          }
        }
        // Clearing bit 4 (0x10) records that notification_type was present, even as JSON null, so
        // the read value replaces the default.
        4 -> {
          notificationType = nullableStringAdapter.fromJson(reader)
          // Null-checks for this property are disabled
          mask0 = mask0 and 0xffffffef.toInt()
        }
        // Clearing bit 5 (0x20) records the same for data.
        5 -> {
          data = nullableMessageDataResponseAdapter.fromJson(reader)
          // Null-checks for this property are disabled
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffcf is -1 with bits 4 and 5 cleared, so this holds only when both optional keys
    // appeared. For example, if only notification_type is present, mask0 is 0xffffffef, the else
    // branch runs with bit 5 still set, and data takes its default.
    if (mask0 == 0xffffffcf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MessageResponse(
          backendId = backendId ?: throw Util.missingProperty("backendId", "entry_id", reader),
          receivedAt = receivedAt ?: throw Util.missingProperty("receivedAt", "received_at",
              reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          message = message ?: throw Util.missingProperty("message", "message", reader),
          notificationType = notificationType,
          data = data
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: MessageResponse::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, MessageDataResponse::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the parameter order, then the mask telling the constructor which defaults
      // to apply, then a null marker; a required key absent from the JSON raises a
      // missing-property error before the call.
      return localConstructor.newInstance(
          backendId ?: throw Util.missingProperty("backendId", "entry_id", reader),
          receivedAt ?: throw Util.missingProperty("receivedAt", "received_at", reader),
          type ?: throw Util.missingProperty("type", "type", reader),
          message ?: throw Util.missingProperty("message", "message", reader),
          notificationType,
          data,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MessageResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entry_id")
    stringAdapter.toJson(writer, value_.backendId)
    writer.name("received_at")
    stringAdapter.toJson(writer, value_.receivedAt)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("notification_type")
    nullableStringAdapter.toJson(writer, value_.notificationType)
    writer.name("data")
    nullableMessageDataResponseAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * The capacity of 37 is the exact length: 21 for the prefix, 15 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MessageResponse").append(')')
    }
}
