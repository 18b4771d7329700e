package sn.axisconsulting.ptt.session

import sn.axisconsulting.ptt.kpi.KpiConsent

/** Étapes de la connexion au canal (les cinq états du badge de statut). */
enum class ConnectionStatus { DISCONNECTED, FETCHING_TOKEN, CONNECTING, CONNECTED, RECONNECTING }

/** Canal écouté où quelqu'un parle (ou a parlé en dernier) hors du canal de transmission. */
data class SecondaryChannel(val channelId: String, val channelName: String, val speaker: String)

/** État de la session PTT observé par l'interface. */
data class SessionUiState(
    val status: ConnectionStatus = ConnectionStatus.DISCONNECTED,
    /** Canal de transmission courant. */
    val groupId: String = EVERYONE_GROUP_ID,
    /** Nom du canal courant (repli quand la liste des canaux ne le connaît pas). */
    val room: String = "",
    /** Canal choisi par l'utilisateur, vers lequel on revient après une réponse. */
    val primaryId: String = EVERYONE_GROUP_ID,
    val primaryName: String = "",
    val displayName: String = "",
    val transmitting: Boolean = false,
    val remoteSpeakers: List<String> = emptyList(),
    val remoteParticipants: List<String> = emptyList(),
    val secondary: SecondaryChannel? = null,
    val replyTarget: SecondaryChannel? = null,
    val replying: Boolean = false,
    /** Canaux entendus en plus du canal de transmission (sélection [WatchSelection]). */
    val listenIds: Set<String> = emptySet(),
    /** Canaux réellement ouverts en écoute (moins que listenIds en mode économie). */
    val watchedIds: Set<String> = emptySet(),
    val maxRooms: Int = WatchSelection.MAX_ROOMS,
    val lastUsed: Map<String, Long> = emptyMap(),
    val lowDataMode: Boolean = false,
    val networkValidated: Boolean = true,
    val groupCanTalk: Boolean = true,
    val hasMicPermission: Boolean = false,
    val inPhoneCall: Boolean = false,
    val error: String? = null,
    val accountRevoked: Boolean = false,
    val tokenServerUrl: String = "",
    val kpiConsent: KpiConsent = KpiConsent.UNKNOWN,
) {
    /** Le bouton PTT peut émettre. */
    val canTransmit: Boolean
        get() = status == ConnectionStatus.CONNECTED && groupCanTalk && !inPhoneCall
}
