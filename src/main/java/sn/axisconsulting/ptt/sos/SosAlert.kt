/*
 * One SOS alert as the server describes it: who raised it, in which group, its last known
 * position, its status ("active", "acknowledged", or an ended one such as "cancelled") and who
 * took it over.
 */
package sn.axisconsulting.ptt.sos

import org.json.JSONObject
import sn.axisconsulting.ptt.account.EveryoneChannel

data class SosAlert(
    val id: String,
    val userId: String,
    val name: String,
    val groupId: String,
    val lat: Double?,
    val lon: Double?,
    val accuracyM: Double?,
    /** Link that opens the position in a map app, null without position. */
    val mapUrl: String?,
    val status: String,
    /** Name of whoever acknowledged the alert. */
    val handledBy: String?,
    /** True when I may acknowledge this alert. */
    val canAck: Boolean,
    val delivered: Boolean = true,
) {
    val hasPosition: Boolean get() = lat != null && lon != null

    /** Cancelled or closed: no longer open. */
    fun isOver(): Boolean = status != "active" && status != "acknowledged"

    companion object {
        /** Reads an alert object; null without id. Nobody may acknowledge their own alert. */
        fun parse(json: JSONObject, me: String?): SosAlert? {
            val id = json.optString("id").ifEmpty { return null }
            val userId = json.optString("userId")
            fun num(key: String) = if (json.isNull(key)) null else json.optDouble(key).takeIf { !it.isNaN() }
            fun str(key: String) = if (json.isNull(key)) null else json.optString(key).ifEmpty { null }
            return SosAlert(
                id = id,
                userId = userId,
                name = json.optString("name"),
                groupId = EveryoneChannel.toApp(json.optString("groupId")),
                lat = num("lat"),
                lon = num("lon"),
                accuracyM = num("accuracyM"),
                mapUrl = str("mapUrl"),
                status = json.optString("status", "active"),
                handledBy = str("handledBy"),
                canAck = json.optBoolean("canAck") && userId != me,
            )
        }
    }
}
