/*
 * Converts Profile to and from JSON objects with six keys. fromJson collects values in any order
 * and rejects a null or missing deviceType or passcode. It records in a bitmask which of the four
 * defaulted fields were present. When all four were present it calls the constructor directly;
 * otherwise it calls the Kotlin synthetic default-argument constructor, found by reflection once
 * and cached. toJson always writes all six keys in declaration order.
 */
package galsatia.pgs.com.galsatia.components.network.model.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Profile>() {
    /**
     * Key order fixes the indices selectName returns, and the branches in fromJson depend on them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "email",
        "device_type", "date_start", "date_end", "passcode")

    /**
     * Used for name, email, dateStart and dateEnd, which may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    /**
     * Used for deviceType and passcode, whose null values fail in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "deviceType")

    /**
     * Cached after the first reflective lookup; Volatile publishes it to other threads, and racing
     * first calls just repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Profile>? = null

    override fun fromJson(reader: JsonReader): Profile {
        var name: String? = null
        var email: String? = null
        var deviceType: String? = null
        var dateStart: String? = null
        var dateEnd: String? = null
        var passcode: String? = null
        // Cleared bits mark parameters that were read and must not fall back to their defaults
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // Bits follow constructor parameter order: name 0x1, email 0x2, deviceType
                    // 0x4, dateStart 0x8, dateEnd 0x10, passcode 0x20; bits 0x4 and 0x20 are never
                    // cleared since those parameters have no default.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    deviceType = stringAdapter.fromJson(reader)
                    // A JSON null fails immediately, while a missing key is only reported after
                    // the loop.
                    if (deviceType == null) {
                        throw Util.unexpectedNull("deviceType", "device_type", reader)
                    }
                }
                3 -> {
                    dateStart = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    dateEnd = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    passcode = stringAdapter.fromJson(reader)
                    if (passcode == null) {
                        throw Util.unexpectedNull("passcode", "passcode", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are consumed, name and value, so the loop continues at the next
                    // entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -28 is -1 with bits 0, 1, 3 and 4 cleared (0x1B = 27), so all four defaulted keys were
        // present. Example: without email the mask ends at -26, bit 1 stays set and the reflective
        // branch gives email its default.
        return if (mask == -28) {
            Profile(
                name = name,
                email = email,
                deviceType = deviceType ?: throw Util.missingProperty("deviceType", "device_type", reader),
                dateStart = dateStart,
                dateEnd = dateEnd,
                passcode = passcode ?: throw Util.missingProperty("passcode", "passcode", reader)
            )
        } else {
            // The signature is six Strings, the Int mask, then the marker type, matching the
            // synthetic constructor Kotlin generates for default arguments.
            val localConstructorRef = constructorRef ?: Profile::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Required fields are checked before the call; the trailing null fills the marker
            // slot.
            localConstructorRef.newInstance(name, email, deviceType ?: throw Util.missingProperty("deviceType", "device_type", reader),
                dateStart, dateEnd, passcode ?: throw Util.missingProperty("passcode", "passcode", reader), mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Profile?) {
        if (value == null) {
            // Only non-null values are accepted; wrap with nullSafe() for null support.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("device_type")
        stringAdapter.toJson(writer, value.deviceType)
        writer.name("date_start")
        nullableStringAdapter.toJson(writer, value.dateStart)
        writer.name("date_end")
        nullableStringAdapter.toJson(writer, value.dateEnd)
        writer.name("passcode")
        stringAdapter.toJson(writer, value.passcode)
        writer.endObject()
    }

    /**
     * Capacity 29 is exactly the length of the text built.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Profile").append(')')
    }
}
