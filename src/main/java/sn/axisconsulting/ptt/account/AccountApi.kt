/*
 * Client of the account server: sign-up, profile, channels and invitations, as suspend calls over
 * HTTPS with JSON bodies. Every call goes through call(), which runs on the IO dispatcher, sends
 * the device token as a bearer header and turns a non-2xx answer into AccountApiException with the
 * server's message. Network failures stay ordinary exceptions. Group ids are translated with
 * EveryoneChannel, so the app only ever sees "everyone" for the common channel.
 */
package sn.axisconsulting.ptt.account

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/** Réponse non 2xx du serveur : son message, son statut HTTP. */
class AccountApiException(val status: Int, message: String) : Exception(message) {
    /** 401 : le jeton de l'appareil n'est plus reconnu. */
    val isUnauthorized: Boolean get() = status == 401
}

/** Code demandé : le numéro tel que le serveur l'a retenu ; activation = code fourni, pas envoyé. */
data class IssuedCode(val phone: String, val activation: Boolean)

/** Profil de l'utilisateur : ses canaux, « Tout le monde » compris. */
data class UserProfile(val groups: List<GroupInfo>)

class AccountApi(private val baseUrl: String) {

    suspend fun requestCode(phone: String, hardwareId: String): IssuedCode {
        val o = call("POST", "/api/auth/code", JSONObject().put("phone", phone).put("hardwareId", hardwareId))
        return IssuedCode(o.getString("phone"), o.optBoolean("activation"))
    }

    suspend fun verify(phone: String, code: String, displayName: String, model: String, hardwareId: String): DeviceCredential {
        val o = call(
            "POST", "/api/auth/verify",
            JSONObject().put("phone", phone).put("code", code).put("displayName", displayName)
                .put("model", model).put("hardwareId", hardwareId),
        )
        return DeviceCredential(o.getString("userId"), o.getString("phone"), o.getString("displayName"), o.getString("deviceToken"))
    }

    /** Libère le rattachement de l'appareil : le jeton ne vaut plus rien ensuite. */
    suspend fun releaseDevice(token: String?) {
        call("POST", "/api/device/release", token = token)
    }

    suspend fun profile(token: String): UserProfile =
        UserProfile(call("GET", "/api/me", token = token).getJSONArray("groups").map { it.toGroup() })

    suspend fun invitations(token: String): List<Invitation> =
        call("GET", "/api/invitations", token = token).getJSONArray("invitations").map {
            Invitation(it.getString("id"), EveryoneChannel.toApp(it.getString("groupId")), it.getString("groupName"), it.getString("fromName"))
        }

    suspend fun createGroup(token: String, name: String): GroupInfo =
        call("POST", "/api/groups", JSONObject().put("name", name), token).toGroup()

    suspend fun groupDetail(token: String, groupId: String): GroupDetail {
        val o = call("GET", "/api/groups/${EveryoneChannel.toServer(groupId)}", token = token)
        return GroupDetail(
            o.getJSONObject("group").toGroup(),
            o.getJSONArray("members").map {
                Member(
                    it.getString("userId"), it.getString("displayName"), it.getString("role"), it.getString("status"),
                    if (it.has("online")) it.getBoolean("online") else null,
                    if (it.has("weakNetwork")) it.getBoolean("weakNetwork") else null,
                )
            },
            o.getJSONArray("pendingPhones").let { a -> List(a.length()) { a.getString(it) } },
            o.getBoolean("canManage"),
        )
    }

    suspend fun invite(token: String, groupId: String, phone: String) {
        call("POST", "/api/groups/$groupId/invitations", JSONObject().put("phone", phone), token)
    }

    suspend fun acceptInvitation(token: String, invitationId: String): GroupInfo =
        call("POST", "/api/invitations/$invitationId/accept", token = token).toGroup()

    suspend fun declineInvitation(token: String, invitationId: String) {
        call("POST", "/api/invitations/$invitationId/decline", token = token)
    }

    suspend fun leaveGroup(token: String, groupId: String) {
        call("POST", "/api/groups/$groupId/leave", token = token)
    }

    suspend fun removeMember(token: String, groupId: String, userId: String) {
        call("DELETE", "/api/groups/$groupId/members/$userId", token = token)
    }

    /** Requête JSON (authentifiée si [token]) ; réponse non 2xx → [AccountApiException]. */
    internal suspend fun call(method: String, path: String, body: JSONObject? = null, token: String? = null): JSONObject =
        withContext(Dispatchers.IO) {
            val conn = URL(baseUrl + path).openConnection() as HttpURLConnection
            try {
                conn.requestMethod = method
                conn.connectTimeout = TIMEOUT_MS
                conn.readTimeout = TIMEOUT_MS
                conn.setRequestProperty("Accept", "application/json")
                token?.let { conn.setRequestProperty("Authorization", "Bearer $it") }
                if (body != null) {
                    conn.doOutput = true
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    conn.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
                }
                val status = conn.responseCode
                val ok = status in 200..299
                val text = (if (ok) conn.inputStream else conn.errorStream)?.use { it.readBytes().toString(Charsets.UTF_8) }
                val json = text?.let { runCatching { JSONObject(it) }.getOrNull() }
                if (!ok) {
                    throw AccountApiException(status, json?.optString("error")?.ifEmpty { null } ?: "Erreur du serveur ($status)")
                }
                json ?: JSONObject()
            } finally {
                conn.disconnect()
            }
        }

    private fun JSONObject.toGroup(): GroupInfo {
        val id = EveryoneChannel.toApp(getString("id"))
        return GroupInfo(
            id, getString("name"), id == EveryoneChannel.ID, getBoolean("canTalk"), getString("role"), getString("status"),
            if (has("online")) getInt("online") else null,
        )
    }

    private fun <T> JSONArray.map(transform: (JSONObject) -> T): List<T> = List(length()) { transform(getJSONObject(it)) }

    private companion object {
        const val TIMEOUT_MS = 15_000
    }
}
