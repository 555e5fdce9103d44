/*
 * Groups total, image and video counts with a per-type breakdown held in a mutable list of
 * MediaTypeDef entries.
 */
package galsatia.pgs.com.galsatia.components.network.model

import java.util.ArrayList

data class MediaReport(val total:Long,
                       val images:Long,
                       val videos:Long,
                       val byType:ArrayList<MediaTypeDef>)
