/*
 * Reads and writes DeviceProperties as a JSON object with Moshi, mapping the keys startDate and
 * endDate onto the startDateISO and endDateISO properties. fromJson records which keys it read in
 * a bitmask. That mask decides between the plain two-argument constructor and a reflected one that
 * lets absent properties take their declared defaults. toJson always writes both keys, nulls
 * included.
 */
package galsatia.pgs.com.galsatia.components.network.model.gcm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DevicePropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceProperties>() {

    /**
     * The constructor is looked up reflectively on first need and then reused; volatile so other
     * threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceProperties>? = null

    /**
     * selectName returns 0 for startDate and 1 for endDate, matching the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startDate", "endDate")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "startDateISO")

    override fun fromJson(reader: JsonReader): DeviceProperties {
        reader.beginObject()
        // Each bit still set marks a property that was not present and takes its default value
        var mask0 = -1
        var startDateISO: String? = null
        var endDateISO: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    startDateISO = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    endDateISO = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both keys were read, since -1 with bits 0 and 1 cleared is binary ...11111100.
        // A key given as JSON null still clears its bit, so the null replaces the default.
        if (mask0 == -4) {
            return DeviceProperties(startDateISO, endDateISO)
        }
        val localConstructor = this.constructorRef
            ?: DeviceProperties::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells this constructor which parameters take their defaults. For example, it is
        // -3 when only endDate was read, leaving bit 0 set for startDateISO. The trailing null
        // fills the marker parameter.
        return localConstructor.newInstance(startDateISO, endDateISO, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: DeviceProperties?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value_.startDateISO)
        writer.name("endDate")
        nullableStringAdapter.toJson(writer, value_.endDateISO)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DeviceProperties").append(')')
    }
}
