/*
 * Holds the channels screen state in a single StateFlow and changes it only through update, so
 * that each change is an atomic copy of the previous state. Every server call first loads the
 * stored device token and returns silently if there is none, then runs on viewModelScope against
 * AccountApi. Exclusive actions go through busy, which keeps one action in flight, turns
 * AccountApiException into error and always resets the flag. refresh has its own loading flag, and
 * the quiet reloads touch no flag and drop failures. toChannel maps each server GroupInfo into the
 * Channel the screen displays.
 */
package sn.axisconsulting.ptt.channels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sn.axisconsulting.ptt.account.AccountApi
import sn.axisconsulting.ptt.account.AccountApiException
import sn.axisconsulting.ptt.account.DeviceCredentialStore
import sn.axisconsulting.ptt.account.GroupInfo
import sn.axisconsulting.ptt.account.Invitation
import sn.axisconsulting.ptt.config.ServerAddress

/**
 * Pont entre l'écran Canaux et l'API utilisateur : profil (= liste des canaux rejoints), canaux,
 * invitations.
 */
class ChannelsViewModel(application: Application) : AndroidViewModel(application) {

    private val credentials = DeviceCredentialStore(application)
    /**
     * The server address is read once, when the view model is built, so this instance keeps
     * calling the same server.
     */
    private val api = AccountApi(ServerAddress.current(application))

    private val _state = MutableStateFlow(ChannelsUiState())
    /** État de l'écran, observé par le Composable. */
    val state: StateFlow<ChannelsUiState> = _state.asStateFlow()

    /** Recharge les canaux et les invitations depuis le profil. */
    fun refresh() {
        val cred = credentials.load() ?: return
        val deviceToken = cred.deviceToken ?: return
        // A second call while loading is still true is dropped, not queued.
        if (_state.value.loading) return
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            try {
                // The two calls run one after the other. If the profile call fails, invitations
                // are not fetched and the current channels and invitations are kept, because only
                // loading and error change.
                val profile = api.profile(deviceToken)
                val invitations = api.invitations(deviceToken)
                _state.update {
                    it.copy(
                        loading = false,
                        channels = profile.groups.map { group -> toChannel(group) },
                        invitations = invitations,
                    )
                }
            } catch (e: AccountApiException) {
                _state.update { it.copy(loading = false, error = e.message) }
            }
        }
    }

    /** Recharge les invitations seules. */
    fun refreshInvitations() {
        val cred = credentials.load() ?: return
        val deviceToken = cred.deviceToken ?: return
        viewModelScope.launch {
            try {
                val invitations = api.invitations(deviceToken)
                // Failures leave the current invitations as they are. This path ignores both
                // loading and busy, so it can run alongside either.
                _state.update { it.copy(invitations = invitations) }
            } catch (_: AccountApiException) { /* silencieux */ }
        }
    }

    /** Crée un canal et l'ajoute à la liste. */
    fun createChannel(name: String, onCreated: (Channel) -> Unit) {
        // If another action is in flight, busy returns without running the block and onCreated is
        // never called. Callbacks here run only after a successful API call.
        busy { deviceToken ->
            val group = api.createGroup(deviceToken, name.trim())
            val channel = toChannel(group)
            // The new channel is appended without removing duplicates, unlike in accept. Busy is
            // cleared first, so the detail load that onCreated starts (openDetail) is not refused.
            _state.update { it.copy(channels = it.channels + channel, busy = false) }
            onCreated(channel)
        }
    }

    /** Charge le détail d'un canal (membres, invitations en attente, rôle). */
    fun openDetail(groupId: String) {
        // This reset runs before busy checks its guard, so it happens whether or not the load
        // actually starts.
        _state.update { it.copy(error = null, detail = null, notice = null) }
        busy { deviceToken ->
            _state.update { it.copy(detail = api.groupDetail(deviceToken, groupId)) }
        }
    }

    /** Recharge en silence le détail du canal, s'il est toujours celui affiché. */
    fun refreshDetailQuietly(groupId: String) {
        val cred = credentials.load() ?: return
        val deviceToken = cred.deviceToken ?: return
        // The reload is skipped while an action runs, because invite and removeMember reload the
        // detail themselves.
        if (_state.value.busy) return
        viewModelScope.launch {
            val detail = runCatching { api.groupDetail(deviceToken, groupId) }.getOrNull() ?: return@launch
            _state.update {
                // If the user has opened another channel meanwhile, the fetched detail is
                // discarded.
                if (it.detail?.group?.id == groupId) it.copy(detail = detail) else it
            }
        }
    }

    /** Invite un numéro dans un canal puis recharge le détail. */
    fun invite(groupId: String, phone: String, onSent: () -> Unit = {}) {
        busy { deviceToken ->
            api.invite(deviceToken, groupId, phone)
            _state.update {
                // The detail request runs inside the update lambda, so it is made again whenever
                // the compare-and-set loop retries after a concurrent state change.
                it.copy(detail = api.groupDetail(deviceToken, groupId), notice = "Invitation envoyée")
            }
            onSent()
        }
    }

    /** Accepte une invitation et enregistre le canal rejoint. */
    fun accept(invitation: Invitation, onJoined: (Channel) -> Unit) {
        busy { deviceToken ->
            val group = api.acceptInvitation(deviceToken, invitation.id)
            val channel = toChannel(group)
            _state.update {
                it.copy(
                    channels = it.channels.filterNot { ch -> ch.id == channel.id } + channel,
                    invitations = it.invitations.filterNot { inv -> inv.id == invitation.id },
                )
            }
            onJoined(channel)
        }
    }

    /** Refuse une invitation. */
    fun decline(invitation: Invitation) {
        busy { deviceToken ->
            api.declineInvitation(deviceToken, invitation.id)
            _state.update {
                it.copy(invitations = it.invitations.filterNot { inv -> inv.id == invitation.id })
            }
        }
    }

    /** Quitte un canal. */
    fun leave(groupId: String, onLeft: () -> Unit) {
        busy { deviceToken ->
            api.leaveGroup(deviceToken, groupId)
            _state.update {
                // The detail is cleared together with the channel, since the user is no longer a
                // member.
                it.copy(channels = it.channels.filterNot { ch -> ch.id == groupId }, detail = null)
            }
            onLeft()
        }
    }

    /** Retire un membre d'un canal puis recharge le détail. */
    fun removeMember(groupId: String, userId: String) {
        busy { deviceToken ->
            api.removeMember(deviceToken, groupId, userId)
            _state.update {
                it.copy(detail = api.groupDetail(deviceToken, groupId), notice = "Membre retiré du canal")
            }
        }
    }

    /** Efface les messages de retour après affichage. */
    fun clearMessages() {
        _state.update { it.copy(error = null, notice = null) }
    }

    /** Lance une action exclusive avec le jeton de l'appareil ; gère l'indicateur busy et les erreurs d'API. */
    private fun busy(block: suspend (String) -> Unit) {
        val cred = credentials.load() ?: return
        val deviceToken = cred.deviceToken ?: return
        if (_state.value.busy) return
        // The flag is set synchronously, before launch, so a second tap arriving before the
        // coroutine starts is already rejected.
        _state.update { it.copy(busy = true, error = null, notice = null) }
        viewModelScope.launch {
            try {
                block(deviceToken)
            } catch (e: AccountApiException) {
                _state.update { it.copy(error = e.message) }
            } finally {
                // This runs for any exception, not just AccountApiException.
                _state.update { it.copy(busy = false) }
            }
        }
    }

    companion object {
        /** Libellé affiché pour le canal « tout le monde ». */
        const val EVERYONE_LABEL = "Tout le monde"

        /**
         * Only the status "active" counts as active; any other value mutes the channel and blocks
         * management. For example, status "suspended" with role "owner" gives suspended true and
         * canManage false. An everyone group always gets EVERYONE_LABEL as its name and canManage
         * false, whatever its role.
         */
        fun toChannel(group: GroupInfo): Channel =
            Channel(
                id = group.id,
                name = if (group.isEveryone) EVERYONE_LABEL else group.name,
                isEveryone = group.isEveryone,
                canTalk = group.canTalk,
                suspended = group.status != "active",
                // Le canal général n'a pas de gestion de membres.
                canManage = !group.isEveryone && group.status == "active" &&
                    (group.role == "owner" || group.role == "admin"),
                online = group.online,
            )
    }
}
