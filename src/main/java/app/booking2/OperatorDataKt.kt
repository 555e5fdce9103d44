/*
 * Maps a response to OperatorData. No default reference code gives TOUR_ONLY, and otherwise the
 * result is STAY with that code as the passcode.
 */
package app.booking2

import galsatia.pgs.com.galsatia.components.network.model.OperatorTypeResponse

fun OperatorTypeResponse.toOperatorData(operatorCode: String) =
        OperatorData(operatorCode, if (defaultReferenceCode == null) OperatorType.TOUR_ONLY else OperatorType.STAY, defaultReferenceCode, autoLogin)
