/*
 * Server calls of the session, made through AccountApi's JSON helper: the LiveKit access token of
 * a channel, the statistics batches, the install report and the feedback answers.
 */
package sn.axisconsulting.ptt.session

import org.json.JSONObject
import sn.axisconsulting.ptt.account.AccountApi
import sn.axisconsulting.ptt.account.EveryoneChannel

/** Accès LiveKit à un canal : adresse du serveur média, jeton signé, droit de parole. */
data class LiveKitToken(val url: String, val token: String, val canPublish: Boolean)

suspend fun AccountApi.livekitToken(deviceToken: String, groupId: String): LiveKitToken {
    val o = call("POST", "/api/livekit/token", JSONObject().put("groupId", EveryoneChannel.toServer(groupId)), deviceToken)
    return LiveKitToken(o.getString("url"), o.getString("token"), o.optBoolean("canPublish", true))
}

/** Lot de statistiques horaires (anonyme : aucun jeton d'appareil). */
suspend fun AccountApi.sendKpi(batch: JSONObject) {
    call("POST", "/api/kpi", batch)
}

suspend fun AccountApi.sendInstallReport(report: JSONObject) {
    call("POST", "/api/install", report)
}

suspend fun AccountApi.sendFeedback(deviceToken: String?, answer: JSONObject) {
    call("POST", "/api/feedback", answer, deviceToken)
}
