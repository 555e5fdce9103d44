/*
 * Converts Celsius to Fahrenheit with integer math and prints temperatures as truncated whole
 * degrees.
 */
package app.itinerary4

import java.util.Locale

internal object TemperatureFormatter {


    fun toFahrenheit( celsius: Int ) =
        (celsius * 9/5) + 32


    fun formatTemperature( temperature: Float ) =
        "%d %c".format( Locale.getDefault(), temperature.toInt(), '°' )
}
