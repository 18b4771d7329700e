/*
 * SOS part of the server stand-in: an alert per raise in one of the caller's groups, its positions
 * kept, cancel by its sender ends it, acknowledge by another member marks who took it over, and
 * the active list gives the open alerts of the caller's groups. A group's owner or admin may
 * acknowledge; in the common group, which has none, any other member may.
 */
package stubs.server

import org.json.JSONArray
import org.json.JSONObject

class StubSos(val id: String, val userId: String, val groupId: String) {
    var status = "active"
    var handledBy: String? = null
    /** Every position received, latest last: lat, lon, accuracy in metres (NaN when unknown). */
    val positions = mutableListOf<DoubleArray>()
}

fun StubServer.installSos() {
    val alerts = LinkedHashMap<String, StubSos>()

    fun isMember(groupId: String, user: StubServer.User): Boolean {
        val g = groups[groupId] ?: return false
        return g.everyone || user.id in g.roles
    }

    fun canAck(a: StubSos, user: StubServer.User): Boolean {
        val g = groups[a.groupId] ?: return false
        return a.userId != user.id && isMember(a.groupId, user) && (g.everyone || g.roles[user.id] in setOf("owner", "admin"))
    }

    fun json(a: StubSos, user: StubServer.User): JSONObject {
        val o = JSONObject().put("id", a.id).put("userId", a.userId).put("name", users[a.userId]?.displayName)
            .put("groupId", a.groupId).put("status", a.status).put("handledBy", a.handledBy).put("canAck", canAck(a, user))
        a.positions.lastOrNull()?.let { (lat, lon, acc) ->
            o.put("lat", lat).put("lon", lon).put("mapUrl", "geo:$lat,$lon?q=$lat,$lon")
            if (!acc.isNaN()) o.put("accuracyM", acc)
        }
        return o
    }

    fun position(a: StubSos, body: JSONObject) {
        if (body.has("lat") && body.has("lon")) {
            a.positions += doubleArrayOf(body.getDouble("lat"), body.getDouble("lon"), body.optDouble("accuracyM"))
        }
    }

    fun visible(req: StubServer.Request): Pair<StubSos, StubServer.User> {
        val user = req.user()
        val a = alerts[req.params[0]]?.takeIf { isMember(it.groupId, user) } ?: throw StubError(404, "Alerte introuvable")
        return a to user
    }

    fun own(req: StubServer.Request): Pair<StubSos, StubServer.User> {
        val (a, user) = visible(req)
        if (a.userId != user.id) throw StubError(403, "Ce n’est pas votre alerte")
        if (a.status == "cancelled") throw StubError(400, "Alerte terminée")
        return a to user
    }

    route("POST", "/api/sos") { req ->
        val user = req.user()
        val groupId = req.body.getString("groupId")
        if (!isMember(groupId, user)) throw StubError(404, "Canal introuvable")
        val a = StubSos(newId("sos"), user.id, groupId).also { alerts[it.id] = it }
        position(a, req.body)
        json(a, user)
    }
    route("POST", "/api/sos/([^/]+)/position") { req ->
        val (a, user) = own(req)
        position(a, req.body)
        json(a, user)
    }
    route("POST", "/api/sos/([^/]+)/cancel") { req ->
        val (a, user) = own(req)
        a.status = "cancelled"
        json(a, user)
    }
    route("POST", "/api/sos/([^/]+)/ack") { req ->
        val (a, user) = visible(req)
        if (!canAck(a, user)) throw StubError(403, "Seul un chef d’équipe peut prendre l’alerte en charge")
        if (a.status == "cancelled") throw StubError(400, "Alerte terminée")
        a.status = "acknowledged"
        a.handledBy = user.displayName
        json(a, user)
    }
    route("GET", "/api/sos/active") { req ->
        val user = req.user()
        JSONObject().put("alerts", JSONArray(alerts.values.filter { it.status != "cancelled" && isMember(it.groupId, user) }.map { json(it, user) }))
    }
}
