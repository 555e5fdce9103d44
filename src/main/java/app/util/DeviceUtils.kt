/*
 * Reads build, settings and locale values from the platform and formats them into display strings.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.core.os.ConfigurationCompat

object DeviceUtils {

    /**
     * Null or empty input gives "". Otherwise only the first character is uppercased, so "acme"
     * becomes "Acme" and the rest is unchanged.
     */
    fun capitalize(s: String?): String {
        if (s == null || s.isEmpty()) {
            return ""
        }
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            first.uppercaseChar().toString() + s.substring(1)
        }
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * The prefix check is case-sensitive. With manufacturer "acme" and model "X1" the result is
     * "Acme X1"; a model "acme X1" is returned alone as "Acme X1".
     */
    fun getDeviceName(): String {
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        return if (model.startsWith(manufacturer)) {
            capitalize(model)
        } else capitalize(manufacturer) + " " + model
    }

    fun getLanguageTag(context: Context): String {
        return ConfigurationCompat.getLocales(context.resources.configuration).toLanguageTags()
    }

    /**
     * The fields appear in order: OS release, SDK level, fixed app identifier and build strings,
     * device name and Android ID.
     */
    fun getDeviceInfo(context: Context): String {
        return String.format(
            "Android %s(%d); %s %s[%d]; Device:%s[%s];",
            Build.VERSION.RELEASE,
            Build.VERSION.SDK_INT,
            "com.example.tripapp",
            "3.5.0",
            30500010,
            getDeviceName(),
            getAndroidId(context)
        )
    }
}
