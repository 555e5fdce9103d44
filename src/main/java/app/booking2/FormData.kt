/*
 * Holds one form's entered values, and either date may be null.
 */
package app.booking2

import org.joda.time.DateTime

data class FormData(val name: String, val email: String, val startDate: DateTime?, val endDate: DateTime?, val operatorCode: String)
