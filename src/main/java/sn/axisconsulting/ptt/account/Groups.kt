/*
 * What the server tells about channels: a group as the user sees it (role, status), its detail
 * with members and pending invitations, and an invitation received. EveryoneChannel maps the
 * server's id of the common channel to the app's "everyone".
 */
package sn.axisconsulting.ptt.account

/** Le canal commun : « all » côté serveur, « everyone » dans l'appli. */
object EveryoneChannel {
    const val ID = "everyone"
    private const val SERVER_ID = "all"

    fun toApp(id: String): String = if (id == SERVER_ID) ID else id

    fun toServer(id: String): String = if (id == ID) SERVER_ID else id
}

/** Un canal rejoint : rôle ("owner", "admin", "member") et statut ("active", "suspended") de l'utilisateur. */
data class GroupInfo(
    val id: String,
    val name: String,
    val isEveryone: Boolean,
    val canTalk: Boolean,
    val role: String,
    val status: String,
    /** Participants en ligne, null si le serveur ne le sait pas. */
    val online: Int? = null,
)

data class Member(
    val userId: String,
    val displayName: String,
    val role: String,
    val status: String,
    val online: Boolean? = null,
    val weakNetwork: Boolean? = null,
)

/** Détail d'un canal : membres, numéros invités sans réponse, droit de gestion. */
data class GroupDetail(
    val group: GroupInfo,
    val members: List<Member>,
    val pendingPhones: List<String>,
    val canManage: Boolean,
)

data class Invitation(
    val id: String,
    val groupId: String,
    val groupName: String,
    val fromName: String,
)
