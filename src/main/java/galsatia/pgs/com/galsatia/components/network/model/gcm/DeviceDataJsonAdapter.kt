/*
 * Converts DeviceData to and from JSON with Moshi, mapping the keys uuid, timezone and properties
 * onto loginId, deviceTimeZone and deviceProperties. fromJson matches keys by their position in
 * options, rejects required strings that are null or missing, and records in a bit mask which
 * defaulted fields appeared. toJson writes all six keys in a fixed order. One string adapter
 * serves all five string fields, and the default-arguments constructor is looked up once and
 * cached.
 */
package galsatia.pgs.com.galsatia.components.network.model.gcm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DeviceDataJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceData>() {

  /**
   * selectName returns a key's index in this list, so this order must match the when branches in
   * fromJson, from uuid at 0 to bundleId at 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "uuid", "referenceNumber", "deviceToken", "timezone", "properties", "bundleId")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "loginId")

  private val nullableDevicePropertiesAdapter: JsonAdapter<DeviceProperties?> =
      moshi.adapter(DeviceProperties::class.java, emptySet(), "deviceProperties")

  @Volatile
  private var constructorRef: Constructor<DeviceData>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("DeviceData").append(')')
  }

  /**
   * A repeated key overwrites the earlier value. A JSON null for a required string throws
   * unexpectedNull at once, while a key never seen throws missingProperty after the object ends.
   */
  override fun fromJson(reader: JsonReader): DeviceData {
    var loginId: String? = null
    var referenceNumber: String? = null
    var deviceToken: String? = null
    var deviceTimeZone: String? = null
    var deviceProperties: DeviceProperties? = null
    var bundleId: String? = null
    // A set bit marks a parameter that was absent and keeps its default value.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            loginId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginId",
                "uuid", reader)

        1 ->
            referenceNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "referenceNumber", "referenceNumber", reader)

        2 ->
            deviceToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceToken",
                "deviceToken", reader)

        3 ->
            deviceTimeZone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "deviceTimeZone", "timezone", reader)

        4 -> {
            deviceProperties = nullableDevicePropertiesAdapter.fromJson(reader)
            // Bit 4 is cleared even for a JSON null, so that null is passed on instead of the
            // default.
            mask0 = mask0 and (1 shl 4).inv()
          }

        5 -> {
            bundleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bundleId",
                "bundleId", reader)
            mask0 = mask0 and (1 shl 5).inv()
          }

        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // 0xffffffcf is -1 with bits 4 (16) and 5 (32) cleared, so it matches only when both
    // properties and bundleId were read; then the plain constructor suffices and the cast of
    // bundleId cannot fail.
    if (mask0 == 0xffffffcf.toInt()) {
      return DeviceData(
          loginId = loginId ?: throw Util.missingProperty("loginId", "uuid", reader),
          referenceNumber = referenceNumber ?: throw Util.missingProperty("referenceNumber",
              "referenceNumber", reader),
          deviceToken = deviceToken ?: throw Util.missingProperty("deviceToken", "deviceToken",
              reader),
          deviceTimeZone = deviceTimeZone ?: throw Util.missingProperty("deviceTimeZone", "timezone",
              reader),
          deviceProperties = deviceProperties,
          bundleId = bundleId as String
      )
    } else {
      // Some defaults are needed, so go through the synthetic default-arguments constructor.
      val localConstructor: Constructor<DeviceData> = this.constructorRef
          ?: DeviceData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, DeviceProperties::class.java,
              String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits tell the constructor which arguments to replace with defaults: if only properties
      // was read, mask0 is 0xffffffef, bit 5 stays set and the null bundleId takes its default.
      return localConstructor.newInstance(
          loginId ?: throw Util.missingProperty("loginId", "uuid", reader),
          referenceNumber ?: throw Util.missingProperty("referenceNumber", "referenceNumber",
              reader),
          deviceToken ?: throw Util.missingProperty("deviceToken", "deviceToken", reader),
          deviceTimeZone ?: throw Util.missingProperty("deviceTimeZone", "timezone", reader),
          deviceProperties,
          bundleId,
          mask0,
          null
      )
    }
  }

  /**
   * Writes properties through the nullable adapter, so a null value goes out as null.
   */
  override fun toJson(writer: JsonWriter, value: DeviceData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value.loginId)
    writer.name("referenceNumber")
    stringAdapter.toJson(writer, value.referenceNumber)
    writer.name("deviceToken")
    stringAdapter.toJson(writer, value.deviceToken)
    writer.name("timezone")
    stringAdapter.toJson(writer, value.deviceTimeZone)
    writer.name("properties")
    nullableDevicePropertiesAdapter.toJson(writer, value.deviceProperties)
    writer.name("bundleId")
    stringAdapter.toJson(writer, value.bundleId)
    writer.endObject()
  }
}
