/*
 * The SOS calls of the account server, on AccountApi's JSON request helper: raise an alert in a
 * group, post its position, cancel it, acknowledge someone else's, list the open ones I can see.
 */
package sn.axisconsulting.ptt.sos

import org.json.JSONObject
import sn.axisconsulting.ptt.account.AccountApi
import sn.axisconsulting.ptt.account.EveryoneChannel

suspend fun AccountApi.raiseSos(token: String, groupId: String, lat: Double?, lon: Double?, accuracy: Float?): SosAlert {
    val body = JSONObject().put("groupId", EveryoneChannel.toServer(groupId))
    if (lat != null && lon != null) body.put("lat", lat).put("lon", lon).put("accuracyM", accuracy?.toDouble())
    return alertOf(call("POST", "/api/sos", body, token))
}

suspend fun AccountApi.sosPosition(token: String, id: String, lat: Double, lon: Double, accuracy: Float) {
    call("POST", "/api/sos/$id/position", JSONObject().put("lat", lat).put("lon", lon).put("accuracyM", accuracy.toDouble()), token)
}

suspend fun AccountApi.sosCancel(token: String, id: String) {
    call("POST", "/api/sos/$id/cancel", token = token)
}

suspend fun AccountApi.sosAck(token: String, id: String): SosAlert =
    alertOf(call("POST", "/api/sos/$id/ack", token = token))

suspend fun AccountApi.sosActive(token: String): List<SosAlert> {
    val a = call("GET", "/api/sos/active", token = token).getJSONArray("alerts")
    return List(a.length()) { alertOf(a.getJSONObject(it)) }
}

// The server already tells whether the caller may acknowledge.
private fun alertOf(json: JSONObject): SosAlert = SosAlert.parse(json, null)!!
