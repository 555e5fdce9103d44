/*
 * Pairs a fixed application identifier with the device name built by DeviceUtils.
 */
package app.util

class AppIdentity {

    fun getAppId(): String {
        return "com.example.tripapp"
    }

    fun getDeviceName(): String {
        return DeviceUtils.getDeviceName()
    }

    fun getAppAndDevice(): Pair<String, String> {
        return Pair(getAppId(), getDeviceName())
    }
}
