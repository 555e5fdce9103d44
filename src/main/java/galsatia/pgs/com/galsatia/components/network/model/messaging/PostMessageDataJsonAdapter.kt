/*
 * Reads and writes PostMessageData as a JSON object with message, profile and notifications keys,
 * delegating each value to an adapter obtained from Moshi. While reading, mask0 records which
 * defaulted parameters appeared. If both appeared, the primary constructor is called directly.
 * Otherwise the Kotlin synthetic defaults constructor is looked up once by reflection, cached in
 * constructorRef, and given the mask so absent fields take their declared defaults. Writing always
 * emits all three keys.
 */
package galsatia.pgs.com.galsatia.components.network.model.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PostMessageDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PostMessageData>() {
    /**
     * Option indexes 0, 1 and 2 select the message, profile and notifications branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "profile", "notifications")

    private val postMessageAdapter: JsonAdapter<PostMessage> = moshi.adapter(PostMessage::class.java,
            emptySet(), "postMessage")

    private val nullableProfileAdapter: JsonAdapter<Profile?> = moshi.adapter(Profile::class.java,
            emptySet(), "profile")

    private val nullableListOfPostNotificationAdapter:
            JsonAdapter<List<PostNotification>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            PostNotification::class.java), emptySet(), "notifications")

    /**
     * Volatile so a constructor cached by one thread is seen by others. A race only repeats the
     * lookup, which yields an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PostMessageData>? = null

    override fun fromJson(reader: JsonReader): PostMessageData {
        reader.beginObject()
        var postMessage: PostMessage? = null
        var profile: Profile? = null
        var notifications: List<PostNotification>? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // message has no default, so an explicit null fails immediately and absence fails
                // at construction.
                0 -> {
                    postMessage = postMessageAdapter.fromJson(reader)
                    if (postMessage == null) {
                        throw Util.unexpectedNull("postMessage",
                                "message", reader)
                    }
                }
                1 -> {
                    profile = nullableProfileAdapter.fromJson(reader)
                    // Bit 1 corresponds to the second constructor parameter. Its bit is cleared
                    // even for an explicit JSON null, which then sets profile to null, the same
                    // value as the default.
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    notifications = nullableListOfPostNotificationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, so it matches only when both profile and
        // notifications were present. For example, with only profile present, mask0 is 0xfffffffd
        // and the reflective path runs.
        return if (mask0 == 0xfffffff9.toInt()) {
            PostMessageData(
                    postMessage = postMessage ?: throw Util.missingProperty("postMessage",
                            "message", reader),
                    profile = profile,
                    notifications = notifications
            )
        } else {
            // The signature matches Kotlin's synthetic constructor: the declared parameters, then
            // an int mask and the default-constructor marker.
            val localConstructor: Constructor<PostMessageData> =
                    this.constructorRef ?:
                    PostMessageData::class.java.getDeclaredConstructor(PostMessage::class.java,
                            Profile::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // Set bits in mask0 tell the constructor to replace the passed nulls with the declared
            // defaults. The trailing null fills the marker slot.
            localConstructor.newInstance(
                    postMessage ?: throw Util.missingProperty("postMessage", "message", reader),
                    profile,
                    notifications,
                    mask0,
                    null
            )
        }
    }

    /**
     * Null profile or notifications are still named. The writer's serializeNulls setting decides
     * whether they appear in the output.
     */
    override fun toJson(writer: JsonWriter, data: PostMessageData?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        postMessageAdapter.toJson(writer, data.postMessage)
        writer.name("profile")
        nullableProfileAdapter.toJson(writer, data.profile)
        writer.name("notifications")
        nullableListOfPostNotificationAdapter.toJson(writer, data.notifications)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(37).apply {
        append("GeneratedJsonAdapter(").append("PostMessageData").append(')')
    }.toString()
}
