/*
 * Defaults let it be built with no arguments, giving a null reference code and autoLogin false.
 */
package galsatia.pgs.com.galsatia.components.network.model

data class OperatorTypeResponse (
    val defaultReferenceCode: String? = null,
    val autoLogin: Boolean = false
)
