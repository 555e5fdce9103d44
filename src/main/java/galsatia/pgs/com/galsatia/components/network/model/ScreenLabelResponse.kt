package galsatia.pgs.com.galsatia.components.network.model

import gb.c_2

/**
 * Both fields are non-null, so each entry pairs a screen key with its label text.
 */
data class ScreenLabelResponse(
    @c_2("screen")
    val screen: String,
    @c_2("label")
    val label: String
)
