/*
 * Serializable document of one daily entry, linked by an optional PDF asset or web page.
 */
package app.db2

import java.io.Serializable

data class DbDailyDocument(
    val id: Long,
    val lastUpdate: Long,
    val label: String,
    val dailyId: Long,
    val pdfAssetId: Long?,
    val webpageUrl: String?
) : Serializable
