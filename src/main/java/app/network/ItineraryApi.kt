package app.network

import hg.s_2
import mg.f_2
import mg.t_2
import tc.o_2
import galsatia.pgs.com.galsatia.components.network.model.AttachmentSizeResponse
import galsatia.pgs.com.galsatia.components.network.model.FormDetailsChangesRequest
import galsatia.pgs.com.galsatia.components.network.model.FormRequest
import galsatia.pgs.com.galsatia.components.network.model.GetItineraryPhase
import galsatia.pgs.com.galsatia.components.network.model.ItineraryResponse
import galsatia.pgs.com.galsatia.components.network.model.OperatorTypeResponse

interface ItineraryApi {

    /**
     * Phase defaults to the initial phase string, and nested defaults to false, so callers may
     * omit both.
     */
    @f_2("itineraries/{refNumber}")
    fun getItinerary(
        @mg.s_2("refNumber") refNumber: String,
        @t_2("phase") phase: String = GetItineraryPhase.Initial.stringValue,
        @t_2("nested") nested: Boolean = false
    ): o_2<s_2<ItineraryResponse>>

    @f_2("itineraries/operator_type/{operatorCode}")
    fun getOperatorType(
        @mg.s_2("operatorCode") operatorCode: String
    ): tc.s_2<s_2<OperatorTypeResponse>>

    /**
     * Returns a completion-only result, so no response body is read.
     */
    @mg.o_2("itineraries/{ref-num}/new_details")
    fun submitFormDetails(
        @mg.s_2("ref-num") referenceNumber: String,
        @mg.a_2 details: FormDetailsChangesRequest
    ): tc.b_2

    @mg.o_2("itineraries/{ref-num}/download_confirmation")
    fun downloadConfirmation(
        @mg.s_2("ref-num") referenceNumber: String,
        @mg.a_2 body: FormRequest
    ): tc.b_2

    /**
     * Both the path reference and the device query default to "android"; callers should pass the
     * real reference number.
     */
    @f_2("itineraries/{refNumber}/size")
    fun getAttachmentsSize(
        @mg.s_2("refNumber") refNumber: String = "android",
        @t_2("device") device: String = "android"
    ): o_2<s_2<AttachmentSizeResponse>>
}
