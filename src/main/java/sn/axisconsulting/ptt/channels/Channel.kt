/*
 * A channel as the screens show it, the channels screen state, and the order of the channel list:
 * the current channel first, then the most recently used ones (flagged recent), then the others in
 * the server's order.
 */
package sn.axisconsulting.ptt.channels

import sn.axisconsulting.ptt.account.GroupDetail
import sn.axisconsulting.ptt.account.Invitation

data class Channel(
    val id: String,
    val name: String,
    val isEveryone: Boolean,
    val canTalk: Boolean,
    /** Statut autre que "active" : canal en sourdine, non sélectionnable. */
    val suspended: Boolean,
    val canManage: Boolean = false,
    /** Participants en ligne d'après le serveur, null s'il ne le dit pas. */
    val online: Int? = null,
)

data class ChannelsUiState(
    val channels: List<Channel> = emptyList(),
    val invitations: List<Invitation> = emptyList(),
    val loading: Boolean = false,
    val busy: Boolean = false,
    val error: String? = null,
    val notice: String? = null,
    val detail: GroupDetail? = null,
)

object ChannelOrder {
    /** Canaux récents mis en avant après le canal courant. */
    const val RECENT_MAX = 3

    /**
     * Canal courant d'abord, puis jusqu'à [RECENT_MAX] canaux utilisés récemment (le plus récent
     * d'abord, marqués true), puis les autres dans l'ordre reçu.
     */
    fun arrange(channels: List<Channel>, currentId: String?, lastUsed: Map<String, Long>): List<Pair<Channel, Boolean>> {
        val current = channels.filter { it.id == currentId }
        val recent = channels.filter { it.id != currentId && lastUsed.containsKey(it.id) }
            .sortedByDescending { lastUsed[it.id] }
            .take(RECENT_MAX)
        val rest = channels.filter { it !in current && it !in recent }
        return current.map { it to false } + recent.map { it to true } + rest.map { it to false }
    }
}
