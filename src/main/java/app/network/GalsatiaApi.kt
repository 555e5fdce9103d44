package app.network

import gf.e0_2
import hg.s_2
import mg.f_2
import mg.i_2
import mg.p_2
import mg.t_2
import tc.o_2
import galsatia.pgs.com.galsatia.components.network.model.ClientHolder
import galsatia.pgs.com.galsatia.components.network.model.ItineraryResponse
import galsatia.pgs.com.galsatia.components.network.model.dnd.DNDCancelRequestBody
import galsatia.pgs.com.galsatia.components.network.model.dnd.DNDRequestBody
import galsatia.pgs.com.galsatia.components.network.model.flights.FlightsJsonResponse
import galsatia.pgs.com.galsatia.components.network.model.journal.JournalRequestBody
import galsatia.pgs.com.galsatia.components.network.model.journal.JournalsResponse
import galsatia.pgs.com.galsatia.components.network.model.journal.PostJournalResponse

interface GalsatiaApi {
    /**
     * Unlike the same call elsewhere, phase has no default here and must always be passed.
     */
    @f_2("itineraries/{refNumber}")
    fun getItinerary(
        @mg.s_2("refNumber") refNumber: String,
        @t_2("phase") phase: String,
        @t_2("nested") nested: Boolean = false
    ): o_2<s_2<ItineraryResponse>>

    /**
     * Replaces the client list of the itinerary through a PUT with the holder as body.
     */
    @p_2("itineraries/{refNumber}/clients")
    fun updateClients(
        @mg.s_2("refNumber") refNumber: String,
        @mg.a_2 clients: ClientHolder
    ): tc.b_2

    /**
     * Setting and cancelling do-not-disturb are separate POST endpoints with different body types.
     */
    @mg.o_2("itineraries/{refNumber}/do_not_disturb_time")
    fun updateDoNotDisturbTime(
        @mg.s_2("refNumber") refNumber: String,
        @mg.a_2 body: DNDRequestBody
    ): tc.b_2

    @mg.o_2("itineraries/{refNumber}/do_not_disturb_cancellation")
    fun cancelDoNotDisturb(
        @mg.s_2("refNumber") refNumber: String,
        @mg.a_2 body: DNDCancelRequestBody
    ): tc.b_2

    /**
     * The version query is fixed in the path; the If-Modified-Since header lets the server skip
     * unchanged icons.
     */
    @f_2("icons?version=android")
    fun getIcons(@i_2("If-Modified-Since") lastModified: String): tc.s_2<s_2<e0_2>>

    /**
     * Journal posts and reads return the parsed body directly, with no response wrapper.
     */
    @mg.o_2("itineraries/{refNumber}/journal")
    fun postJournal(
        @mg.s_2("refNumber") reference: String,
        @mg.a_2 body: JournalRequestBody
    ): tc.s_2<PostJournalResponse>

    @f_2("itineraries/{refNumber}/journal")
    fun getJournals(@mg.s_2("refNumber") reference: String): tc.s_2<JournalsResponse>

    /**
     * Deletes one journal entry by uuid; fullname travels as a query parameter.
     */
    @mg.b_2("itineraries/{refNumber}/journal/{uuid}")
    fun deleteJournal(
        @mg.s_2("refNumber") reference: String,
        @mg.s_2("uuid") uuid: String,
        @t_2("fullname") fullname: String
    ): tc.s_2<e0_2>

    /**
     * Removes a device token for one reference number only.
     */
    @mg.b_2("devices/{deviceToken}")
    fun deleteDevice(
        @mg.s_2("deviceToken") deviceToken: String,
        @t_2("referenceNumber") referenceNumber: String
    ): tc.s_2<e0_2>

    @f_2("flight_alerts/{ref-num}")
    fun getFlightAlerts(@mg.s_2("ref-num") reference: String): tc.s_2<s_2<FlightsJsonResponse>>

}
