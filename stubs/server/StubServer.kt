/*
 * Stand-in for the app's backend (the real server can't be had): a small HTTPS server on the JDK's
 * com.sun.net.httpserver, holding users, device tokens, groups and invitations in memory and
 * serving every endpoint that AccountApi calls. Tests start it in-process on a free port and point
 * the app at it with ServerAddress.save(context, server.url). Its certificate, for localhost and
 * 127.0.0.1, is stub-keystore.p12 beside this file; the test JVM trusts it through surefire's
 * javax.net.ssl.trustStore* properties.
 *
 * Adding routes (another file of this folder): write `fun StubServer.installXxx()` that calls
 * `route("POST", "/api/xxx/([^/]+)") { req -> ... }` for each endpoint, and call it from the init
 * block below. A handler reads req.body, req.params (the pattern's groups) and req.user() (the
 * caller, 401 without a valid token), may use the state below, returns the JSON answer, and
 * throws StubError(status, message) for an error answer.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.SecureRandom
import java.security.Security
import java.util.UUID
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.json.JSONArray
import org.json.JSONObject

class StubError(val status: Int, message: String) : Exception(message)

class StubServer {

    class User(val id: String, val phone: String, var displayName: String)
    class Group(val id: String, val name: String, val everyone: Boolean = false) {
        /** userId → role ("owner", "admin", "member"); the common group lists nobody here. */
        val roles = LinkedHashMap<String, String>()
    }
    class Invite(val id: String, val groupId: String, val phone: String, val fromUserId: String)

    inner class Request(val method: String, val params: List<String>, val body: JSONObject, val token: String?) {
        fun user(): User = token?.let { tokens[it] }?.let { users[it] } ?: throw StubError(401, "Appareil non reconnu")
    }
    class Route(val method: String, val pattern: Regex, val handler: (StubServer.Request) -> JSONObject)

    // In-memory state, reachable by the routes and the tests.
    val users = LinkedHashMap<String, User>()
    /** device token → userId */
    val tokens = HashMap<String, String>()
    val groups = LinkedHashMap<String, Group>()
    val invites = LinkedHashMap<String, Invite>()
    /** phone → code last issued for it, until it is verified. */
    val codes = HashMap<String, String>()
    val routes = mutableListOf<Route>()

    private val random = SecureRandom()
    private var server: HttpsServer? = null
    lateinit var url: String
        private set

    init {
        groups[EVERYONE] = Group(EVERYONE, "Tout le monde", everyone = true)
        installAccount()
        installSos()
        installSession()
    }

    fun route(method: String, pattern: String, handler: (StubServer.Request) -> JSONObject) {
        routes += Route(method, Regex(pattern), handler)
    }

    fun newId(prefix: String): String = prefix + UUID.randomUUID().toString().take(8)

    fun userByPhone(phone: String): User? = users.values.firstOrNull { it.phone == phone }

    /** Starts on a free port of the loopback address; url is then "https://localhost:<port>". */
    fun start(): StubServer {
        val keys = KeyStore.getInstance("PKCS12")
        File(KEYSTORE).inputStream().use { keys.load(it, PASSWORD.toCharArray()) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(keys, PASSWORD.toCharArray())
        // The JDK's own provider, whatever the test JVM installed first.
        val tls = SSLContext.getInstance("TLS", "SunJSSE")
        tls.init(kmf.keyManagers, null, null)
        // SunJSSE's tables fail to initialize while Robolectric's Conscrypt is the first provider
        // (its EC parameters reject binary curves): build them once without it.
        Security.getProvider("Conscrypt")?.let { conscrypt ->
            val at = Security.getProviders().indexOf(conscrypt) + 1
            Security.removeProvider(conscrypt.name)
            try { tls.createSSLEngine() } finally { Security.insertProviderAt(conscrypt, at) }
        }
        val s = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        s.httpsConfigurator = HttpsConfigurator(tls)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        url = "https://localhost:${s.address.port}"
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    private fun handle(ex: HttpExchange) {
        var status = 200
        val answer = try {
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            val path = ex.requestURI.path
            val hit = routes.firstNotNullOfOrNull { r ->
                if (r.method != ex.requestMethod) null else r.pattern.matchEntire(path)?.let { r to it }
            } ?: throw StubError(404, "Introuvable : ${ex.requestMethod} $path")
            val req = Request(ex.requestMethod, hit.second.groupValues.drop(1), if (text.isBlank()) JSONObject() else JSONObject(text), token)
            synchronized(this) { hit.first.handler(req) }
        } catch (e: StubError) {
            status = e.status
            JSONObject().put("error", e.message)
        } catch (e: Exception) {
            status = 400
            JSONObject().put("error", "Requête invalide : ${e.message}")
        }
        val bytes = answer.toString().toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    // ─── Account, groups and invitations ──────────────────────────────────────

    private fun normalizePhone(raw: String): String {
        val p = raw.filter { it.isDigit() || it == '+' }
        if (p.count { it.isDigit() } < 8) throw StubError(400, "Numéro de téléphone invalide")
        return p
    }

    /** Members of a group with their role; the common group holds every user. */
    private fun rolesOf(g: Group): Map<String, String> =
        if (g.everyone) users.keys.associateWith { "member" } else g.roles

    private fun memberGroup(id: String, user: User): Group {
        val g = groups[id] ?: throw StubError(404, "Canal introuvable")
        if (rolesOf(g)[user.id] == null) throw StubError(404, "Canal introuvable")
        return g
    }

    private fun groupJson(g: Group, user: User) = JSONObject()
        .put("id", g.id).put("name", g.name)
        .put("role", rolesOf(g)[user.id]).put("status", "active").put("canTalk", true)

    private fun manages(g: Group, user: User) = !g.everyone && g.roles[user.id] in setOf("owner", "admin")

    private fun detailJson(g: Group, user: User) = JSONObject()
        .put("group", groupJson(g, user))
        .put("members", JSONArray(rolesOf(g).map { (id, role) ->
            JSONObject().put("userId", id).put("displayName", users[id]?.displayName).put("role", role).put("status", "active")
        }))
        .put("pendingPhones", JSONArray(invites.values.filter { it.groupId == g.id }.map { it.phone }))
        .put("canManage", manages(g, user))

    private fun installAccount() {
        route("POST", "/api/auth/code") { req ->
            val phone = normalizePhone(req.body.getString("phone"))
            val code = (random.nextInt(900_000) + 100_000).toString()
            codes[phone] = code
            println("[stub server] code $code pour $phone")
            JSONObject().put("phone", phone).put("activation", false)
        }
        route("POST", "/api/auth/verify") { req ->
            val phone = normalizePhone(req.body.getString("phone"))
            if (codes[phone] == null || codes[phone] != req.body.getString("code")) throw StubError(400, "Code incorrect")
            codes.remove(phone)
            val name = req.body.optString("displayName").trim()
            if (name.isEmpty()) throw StubError(400, "Nom manquant")
            val user = userByPhone(phone)?.also { it.displayName = name } ?: User(newId("u"), phone, name).also { users[it.id] = it }
            val token = UUID.randomUUID().toString()
            tokens[token] = user.id
            JSONObject().put("userId", user.id).put("phone", phone).put("displayName", name).put("deviceToken", token)
        }
        route("POST", "/api/device/release") { req ->
            req.user()
            tokens.remove(req.token)
            JSONObject()
        }
        route("GET", "/api/me") { req ->
            val user = req.user()
            JSONObject().put("userId", user.id).put("phone", user.phone).put("displayName", user.displayName)
                .put("groups", JSONArray(groups.values.filter { rolesOf(it)[user.id] != null }.map { groupJson(it, user) }))
        }
        route("GET", "/api/invitations") { req ->
            val user = req.user()
            JSONObject().put("invitations", JSONArray(invites.values.filter { it.phone == user.phone }.map {
                JSONObject().put("id", it.id).put("groupId", it.groupId).put("groupName", groups[it.groupId]?.name)
                    .put("fromName", users[it.fromUserId]?.displayName)
            }))
        }
        route("POST", "/api/groups") { req ->
            val user = req.user()
            val name = req.body.getString("name").trim()
            if (name.isEmpty()) throw StubError(400, "Nom du canal manquant")
            val g = Group(newId("g"), name).also { it.roles[user.id] = "owner"; groups[it.id] = it }
            groupJson(g, user)
        }
        route("GET", "/api/groups/([^/]+)") { req ->
            val user = req.user()
            detailJson(memberGroup(req.params[0], user), user)
        }
        route("POST", "/api/groups/([^/]+)/invitations") { req ->
            val user = req.user()
            val g = memberGroup(req.params[0], user)
            if (!manages(g, user)) throw StubError(403, "Seuls les administrateurs du canal peuvent inviter")
            val phone = normalizePhone(req.body.getString("phone"))
            if (userByPhone(phone)?.id in g.roles) throw StubError(409, "Ce numéro est déjà membre du canal")
            if (invites.values.any { it.groupId == g.id && it.phone == phone }) throw StubError(409, "Invitation déjà envoyée")
            val inv = Invite(newId("i"), g.id, phone, user.id).also { invites[it.id] = it }
            JSONObject().put("id", inv.id)
        }
        route("POST", "/api/invitations/([^/]+)/(accept|decline)") { req ->
            val user = req.user()
            val inv = invites[req.params[0]]?.takeIf { it.phone == user.phone } ?: throw StubError(404, "Invitation introuvable")
            invites.remove(inv.id)
            val g = groups[inv.groupId] ?: throw StubError(404, "Canal introuvable")
            if (req.params[1] == "decline") return@route JSONObject()
            g.roles.putIfAbsent(user.id, "member")
            groupJson(g, user)
        }
        route("POST", "/api/groups/([^/]+)/leave") { req ->
            val user = req.user()
            val g = memberGroup(req.params[0], user)
            if (g.everyone || g.roles[user.id] == "owner") throw StubError(400, "Le créateur ne peut pas quitter ce canal")
            g.roles.remove(user.id)
            JSONObject()
        }
        route("DELETE", "/api/groups/([^/]+)/members/([^/]+)") { req ->
            val user = req.user()
            val g = memberGroup(req.params[0], user)
            val target = g.roles[req.params[1]] ?: throw StubError(404, "Membre introuvable")
            val mine = g.roles[user.id]
            if (!manages(g, user) || target == "owner" || (target == "admin" && mine != "owner")) {
                throw StubError(403, "Vous ne pouvez pas retirer ce membre")
            }
            g.roles.remove(req.params[1])
            JSONObject()
        }
    }

    companion object {
        /** Server id of the common group (the app calls it "everyone"). */
        const val EVERYONE = "all"
        const val PASSWORD = "stubpass"
        val KEYSTORE: String = System.getProperty("javax.net.ssl.trustStore") ?: "stubs/server/stub-keystore.p12"
    }
}
