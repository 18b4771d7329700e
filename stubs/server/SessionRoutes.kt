/*
 * Stand-in routes for the session (part of the backend stand-in, see StubServer.kt): the LiveKit
 * access token of a channel, signed for real as an HS256 JWT with this stand-in's own API key and
 * secret (the LiveKit media server itself can't be had), and the statistics, install-report and
 * feedback endpoints, which keep and print what they receive.
 */
package stubs.server

import java.security.SecureRandom
import java.util.Base64
import java.util.WeakHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

/** What the session routes keep for one stand-in instance. */
class SessionStore {
    val apiKey = "API" + StubHex.random(6)
    val apiSecret = StubHex.random(32)
    val kpiBatches = mutableListOf<JSONObject>()
    val installReports = mutableListOf<JSONObject>()
    /** (userId, answer) */
    val feedback = mutableListOf<Pair<String, JSONObject>>()
}

object StubHex {
    private val random = SecureRandom()
    fun random(bytes: Int): String = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
}

private val stores = WeakHashMap<StubServer, SessionStore>()

val StubServer.session: SessionStore
    get() = synchronized(stores) { stores.getOrPut(this) { SessionStore() } }

private fun b64(bytes: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

/** LiveKit access token: iss = API key, sub = identity, video grant for one room. */
fun SessionStore.signToken(identity: String, name: String, room: String, canPublish: Boolean, nowS: Long): String {
    val header = JSONObject().put("alg", "HS256").put("typ", "JWT")
    val claims = JSONObject()
        .put("iss", apiKey).put("sub", identity).put("name", name)
        .put("nbf", nowS).put("exp", nowS + 6 * 3600)
        .put(
            "video",
            JSONObject().put("room", room).put("roomJoin", true).put("canPublish", canPublish)
                .put("canSubscribe", true).put("canPublishData", true),
        )
    val unsigned = b64(header.toString().toByteArray()) + "." + b64(claims.toString().toByteArray())
    val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(apiSecret.toByteArray(), "HmacSHA256")) }
    return unsigned + "." + b64(mac.doFinal(unsigned.toByteArray()))
}

fun StubServer.installSession() {
    route("POST", "/api/livekit/token") { req ->
        val user = req.user()
        val g = groups[req.body.getString("groupId")] ?: throw StubError(404, "Canal introuvable")
        if (!g.everyone && g.roles[user.id] == null) throw StubError(404, "Canal introuvable")
        println("[stub server] jeton LiveKit pour ${user.id} dans ${g.id}")
        JSONObject()
            .put("url", url.replaceFirst("https://", "wss://"))
            .put("token", session.signToken(user.id, user.displayName, g.id, true, System.currentTimeMillis() / 1000))
            .put("canPublish", true)
    }
    route("POST", "/api/kpi") { req ->
        println("[stub server] statistiques : ${req.body}")
        session.kpiBatches += req.body
        JSONObject()
    }
    route("POST", "/api/install") { req ->
        println("[stub server] installation : ${req.body}")
        session.installReports += req.body
        JSONObject()
    }
    route("POST", "/api/feedback") { req ->
        val user = req.user()
        println("[stub server] avis de ${user.id} : ${req.body}")
        session.feedback += user.id to req.body
        JSONObject()
    }
}
