package app.network

import mg.f_2
import mg.o_2
import mg.t_2
import tc.s_2
import galsatia.pgs.com.galsatia.components.network.model.messaging.MessagesResponse
import galsatia.pgs.com.galsatia.components.network.model.messaging.PostMessageData
import galsatia.pgs.com.galsatia.components.network.model.messaging.PostMessageResponse

interface MessagesApi {

    /**
     * All four path segments are required and sent in this order; the message itself goes in the
     * body.
     */
    @o_2("messages/{operator_code}/{reference_code}/{app_id}/{notification_id}")
    fun postMessage(
        @mg.s_2("operator_code") operatorCode: String,
        @mg.s_2("reference_code") referenceCode: String,
        @mg.s_2("app_id") appId: String,
        @mg.s_2("notification_id") notificationId: String,
        @mg.a_2 data: PostMessageData
    ): s_2<hg.s_2<PostMessageResponse>>

    /**
     * A null since is left out of the query, so the server applies its own default range.
     */
    @f_2("messages/{operator_code}/{reference_code}/{app_id}/{notification_id}")
    fun getMessages(
        @mg.s_2("operator_code") operatorCode: String,
        @mg.s_2("reference_code") referenceCode: String,
        @mg.s_2("app_id") appId: String,
        @mg.s_2("notification_id") notificationId: String,
        @t_2("since") since: Long?
    ): s_2<hg.s_2<MessagesResponse>>

}
