/*
 * Runs the push-to-talk session around one MutableStateFlow of SessionUiState. Public calls and
 * room callbacks change it through update, and the collectors turn those changes into side
 * effects. Connecting fetches a LiveKit token for the transmit channel and then opens the room. A
 * lost room can start a backoff loop that lasts only while wanted is true. The primary channel,
 * watch choices and room limit persist in SharedPreferences and feed updateWatchers, which opens
 * the listen-only channels once connected.
 */
package sn.axisconsulting.ptt.session

import android.app.Application
import android.content.Context
import android.os.PowerManager
import android.util.Log
import io.livekit.android.events.DisconnectReason
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sn.axisconsulting.ptt.account.AccountApi
import sn.axisconsulting.ptt.account.AccountApiException
import sn.axisconsulting.ptt.account.DeviceCredential
import sn.axisconsulting.ptt.account.DeviceCredentialStore
import sn.axisconsulting.ptt.config.ServerAddress
import sn.axisconsulting.ptt.kpi.InstallReport
import sn.axisconsulting.ptt.kpi.KpiCollector
import sn.axisconsulting.ptt.kpi.KpiConsent
import sn.axisconsulting.ptt.kpi.KpiReporter
import sn.axisconsulting.ptt.kpi.RadioActivity
import sn.axisconsulting.ptt.sos.SosController
import sn.axisconsulting.ptt.sos.SosLocator
import sn.axisconsulting.ptt.voicehistory.VoiceMessageRecorder
import sn.axisconsulting.ptt.voicehistory.VoiceMessageRepository

/** Identifiant groupe réservé à "Tout le monde". */
 const val EVERYONE_GROUP_ID = "everyone"

/**
 * Moteur de la session push-to-talk : état, connexion aux salles LiveKit, reconnexion, écoute
 * de plusieurs canaux, micro, audio, appels téléphoniques, SOS et statistiques. [start] lance
 * chacun des collecteurs dans [scope].
 */
class PttSession(val application: Application, internal val scope: CoroutineScope) {
    /**
     * Credentials are reloaded at each use, so a changed or removed account shows up at the next
     * connect, reconnect or watch update.
     */
    private val credentials = DeviceCredentialStore(application)
    private val prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    /**
     * The server address is read once, here; token, SOS, KPI and feedback requests all go through
     * this client.
     */
    internal val api = AccountApi(ServerAddress.current(application))
    private val kpiReporter = KpiReporter(application, scope) { api.sendKpi(it) }
    private val installReport = InstallReport(application, scope) { api.sendInstallReport(it) }

    /**
     * Every change goes through update, so concurrent callbacks don't overwrite each other's
     * fields.
     */
    internal val _state = MutableStateFlow(initialState())
    val state: StateFlow<SessionUiState> = _state.asStateFlow()

    internal val connection = ChannelConnection(this)
    internal val audioRouting = AudioRouting(application)
    internal val phoneCalls = PhoneCalls(application)
    internal val arbiter = TxArbiter()
    internal val sosAlarm = SosAlarm(application)
    internal val sos = SosController(scope, api, SosLocator(application), ::sosAccount) { mine ->
        Log.i(TAG, "own SOS live=$mine")
    }
    /**
     * Created on first access only.
     */
    internal val recorder by lazy { VoiceMessageRecorder(VoiceMessageRepository(application)) }

    /** Heure (elapsedRealtime) du dernier relâchement du micro. */
    internal var micReleasedAt = 0L
    /** Reconnexions depuis le démarrage, pour les statistiques. */
    internal var reconnectCount = 0

    /**
     * Non-null only while KPI consent is YES; applyKpiConsent creates and drops it together with
     * kpiJob.
     */
    internal var kpiCollector: KpiCollector? = null
    private var kpiJob: Job? = null

    /**
     * Channels last passed to setAvailableChannels, empty until then.
     */
    private var available: List<WatchCandidate> = emptyList()
    /** L'utilisateur veut être connecté (reconnexion automatique permise). */
    private var wanted = false
    /**
     * The running open or reconnect loop, kept so that disconnect and reopen can cancel it.
     */
    private var connectJob: Job? = null
    /**
     * Consecutive DUPLICATE_IDENTITY disconnects; any other reason resets it to zero.
     */
    private var duplicates = 0

    /**
     * Restores the last selected channel as both the transmit and the primary channel. It falls
     * back to everyone with an empty name, and also restores the persisted room limit.
     */
    private fun initialState(): SessionUiState {
        val cred = credentials.load()
        val last = prefs.getString(KEY_LAST_GROUP, null) ?: EVERYONE_GROUP_ID
        val lastName = prefs.getString(KEY_LAST_NAME, null).orEmpty()
        return SessionUiState(
            groupId = last, room = lastName, primaryId = last, primaryName = lastName,
            displayName = cred?.displayName.orEmpty(),
            maxRooms = prefs.getInt(KEY_MAX_ROOMS, WatchSelection.MAX_ROOMS),
            tokenServerUrl = ServerAddress.current(application),
            kpiConsent = kpiReporter.consent,
        )
    }

    /**
     * Null unless a stored credential has a device token; otherwise the token paired with the user
     * id.
     */
    private fun sosAccount(): Pair<String, String>? =
        credentials.load()?.let { c -> c.deviceToken?.let { it to c.userId } }

    /**
     * Each call launches another full set of collectors. Each launch pairs a flow derived from the
     * state or from a component with a collector object, mostly after distinctUntilChanged so that
     * only changes reach it.
     */
    fun start() {
        scope.launch { ConnectionStatusFlow(_state).distinctUntilChanged().collect(ReconnectCountCollector(this@PttSession)) }
        scope.launch { sos.ui.collect(SosAlarmCollector(this@PttSession)) }
        scope.launch { StatusConnectedFlow(_state).distinctUntilChanged().collect(SosRefreshCollector(this@PttSession)) }
        scope.launch { phoneCalls.live.collect(PhoneCallCollector(this@PttSession)) }
        // One deduplicated transmitting flow feeds two collectors and the voice routing
        // combination.
        val mic = TransmittingFlow(_state).distinctUntilChanged()
        scope.launch { mic.collect(MicrophoneCollector(this@PttSession)) }
        scope.launch { mic.collect(MicReleaseCollector(this@PttSession)) }
        val voice = VoiceStateCombiner()
        // Recomputed on every state change, but emitted only when the combiner's result differs.
        scope.launch { combine(mic, _state) { m, s -> voice(m, s) }.distinctUntilChanged().collect(VoiceRoutingCollector(this@PttSession)) }
        scope.launch {
            ChannelSpeakerFlow(_state, this@PttSession).distinctUntilChanged().collect(ChannelSpeakerCollector(this@PttSession))
        }
        scope.launch {
            // ConnectedMapCollector receives this flow's own collector, so what it emits for each
            // state reaches ForegroundServiceCollector after deduplication.
            flow { _state.collect(ConnectedMapCollector(this)) }.distinctUntilChanged()
                .collect(ForegroundServiceCollector(this@PttSession))
        }
        scope.launch { ConnectedFlow(connection.roomStates).distinctUntilChanged().collect(AudioRoutingCollector(this@PttSession)) }
        scope.launch { TxBusyFlow(_state, this@PttSession).distinctUntilChanged().collect(TxBusyCollector(this@PttSession)) }
        val lowData = LowDataModeCollector(this)
        // collectLatest cancels a still-running handling of the previous weak value when a new one
        // arrives.
        scope.launch { connection.weak.collectLatest { lowData(it) } }
        // The server URL is taken from the state once, when start runs.
        scope.launch { networkAvailability(application, _state.value.tokenServerUrl).collect(NetworkStateCollector(this@PttSession)) }
        startAutoReconnect()
        phoneCalls.refresh("start")
        applyKpiConsent()
    }

    /** Le réseau revenu, une session voulue mais tombée se reconnecte. */
    private fun startAutoReconnect() {
        scope.launch {
            // drop(1) skips the value present at subscription, so only a later change in network
            // validation can trigger a reconnect. It fires only while the session is wanted and
            // fully disconnected.
            _state.map { it.networkValidated }.distinctUntilChanged().drop(1).filter(startAutoReconnectIdentity).collect {
                if (wanted && _state.value.status == ConnectionStatus.DISCONNECTED) connect()
            }
        }
    }

    // ─── Connexion ───────────────────────────────────────────────────────────

    fun connect() {
        // Acts only from DISCONNECTED; without a stored device token nothing changes, not even
        // wanted.
        if (_state.value.status != ConnectionStatus.DISCONNECTED) return
        val token = credentials.load()?.deviceToken ?: return
        wanted = true
        launchOpen(token)
    }

    private fun launchOpen(token: String) {
        // On failure the status falls back to DISCONNECTED with the message; on success open has
        // already set CONNECTED.
        connectJob = scope.launch {
            val error = open(token)
            if (error != null) _state.update { it.copy(status = ConnectionStatus.DISCONNECTED, error = error) }
        }
    }

    /** Jeton puis salle ; rend le message d'erreur, null une fois connecté. */
    private suspend fun open(deviceToken: String): String? {
        // Clears any earlier error as the new attempt starts.
        _state.update { it.copy(status = ConnectionStatus.FETCHING_TOKEN, error = null) }
        val access = try {
            // Requested for groupId, the transmit channel, which differs from the primary one
            // after talkIn.
            api.livekitToken(deviceToken, _state.value.groupId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: AccountApiException) {
            // A refused device stops auto-reconnect and sets accountRevoked, which also ends the
            // reconnect loop.
            if (e.isUnauthorized) {
                wanted = false
                _state.update { it.copy(accountRevoked = true) }
            }
            return e.message
        } catch (e: Exception) {
            return "Serveur injoignable : ${e.message ?: e.javaClass.simpleName}"
        }
        // Whether this channel allows talking comes from the token's canPublish.
        _state.update { it.copy(status = ConnectionStatus.CONNECTING, groupCanTalk = access.canPublish) }
        try {
            connection.connect(access.url, access.token)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Log.w(TAG, "room connect failed", t)
            // Closes whatever the failed attempt left open before the error is returned.
            connection.close()
            return "Connexion au canal impossible : ${t.message ?: t.javaClass.simpleName}"
        }
        _state.update { it.copy(status = ConnectionStatus.CONNECTED) }
        // Called only after CONNECTED is set, because updateWatchers opens nothing in any other
        // status.
        updateWatchers()
        return null
    }

    fun disconnect() {
        // Cleared first so the reconnect loop exits and a later room-disconnected callback does
        // not retry.
        wanted = false
        connectJob?.cancel()
        connection.close()
        _state.update {
            it.copy(
                status = ConnectionStatus.DISCONNECTED, transmitting = false, remoteSpeakers = emptyList(),
                remoteParticipants = emptyList(), secondary = null,
            )
        }
    }

    /** Changement de canal en cours de session : la salle de transmission est rouverte, sans repasser hors ligne. */
    private fun reopen() {
        // Offline, only the watch sets are recomputed; the next connect uses the new groupId.
        if (_state.value.status == ConnectionStatus.DISCONNECTED) {
            updateWatchers()
            return
        }
        // Without a token the session is fully disconnected instead.
        val token = credentials.load()?.deviceToken ?: return disconnect()
        connectJob?.cancel()
        connection.close()
        // Status stays away from DISCONNECTED, so neither connect's guard nor the auto-reconnect
        // watcher starts a second open meanwhile.
        _state.update { it.copy(transmitting = false, remoteSpeakers = emptyList(), remoteParticipants = emptyList(), secondary = null) }
        launchOpen(token)
    }

    internal fun onRoomReconnecting() = _state.update { it.copy(status = ConnectionStatus.RECONNECTING) }

    internal fun onRoomReconnected() = _state.update { it.copy(status = ConnectionStatus.CONNECTED) }

    /** Salle de transmission perdue : reconnexion espacée, ou arrêt avec son message. */
    internal fun onRoomDisconnected(reason: DisconnectReason) {
        // Example: three duplicate-identity drops in a row give 3 and still retry; a fourth gives
        // 4, which ReconnectPolicy refuses.
        duplicates = if (reason == DisconnectReason.DUPLICATE_IDENTITY) duplicates + 1 else 0
        connection.close()
        _state.update { it.copy(transmitting = false, remoteSpeakers = emptyList(), remoteParticipants = emptyList(), secondary = null) }
        // The stop message may be null, which clears any earlier error.
        if (!wanted || !ReconnectPolicy.shouldReconnect(reason, duplicates)) {
            wanted = false
            val message = ReconnectPolicy.stopMessage(reason, credentials.load()?.userId.orEmpty())
            _state.update { it.copy(status = ConnectionStatus.DISCONNECTED, error = message) }
            return
        }
        // Attempts count up from 0 to lengthen the delay, with the slower profile in low-data
        // mode. The loop returns at the first successful open, leaving CONNECTED. Otherwise it
        // ends DISCONNECTED once the token is gone, the account is revoked or wanted is cleared.
        connectJob = scope.launch {
            var attempt = 0
            while (wanted) {
                _state.update { it.copy(status = ConnectionStatus.RECONNECTING) }
                delay(ReconnectPolicy.delayMs(attempt++, Random.nextDouble(), _state.value.lowDataMode))
                val token = credentials.load()?.deviceToken ?: break
                val error = open(token) ?: return@launch
                if (_state.value.accountRevoked) break
                _state.update { it.copy(error = error) }
            }
            _state.update { it.copy(status = ConnectionStatus.DISCONNECTED) }
        }
    }

    // ─── Compte et permissions ──────────────────────────────────────────────

    fun onAccountChanged() {
        // Without a credential the SOS state is cleared; the revoked flag is lifted either way.
        val cred: DeviceCredential? = credentials.load()
        if (cred == null) sos.reset()
        _state.update { it.copy(displayName = cred?.displayName.orEmpty(), accountRevoked = false) }
    }

    fun onMicPermissionResult(granted: Boolean) = _state.update { it.copy(hasMicPermission = granted) }

    fun onLocalNetworkDenied() = _state.update {
        it.copy(error = "Accès au réseau local refusé : autorisez « Appareils à proximité » pour Axis PTT dans les paramètres Android.")
    }

    /** Appareil révoqué : la session s'arrête et l'état SOS est effacé avant la déconnexion du compte. */
    fun acknowledgeAccountRevoked() {
        disconnect()
        sos.reset()
        _state.update { it.copy(accountRevoked = false) }
    }

    // ─── Canaux ──────────────────────────────────────────────────────────────

    fun selectGroup(id: String, name: String) {
        // Persisted so that initialState restores this channel next time.
        prefs.edit().putString(KEY_LAST_GROUP, id).putString(KEY_LAST_NAME, name).apply()
        // Compared before the update, which overwrites groupId.
        val changed = id != _state.value.groupId
        // Sets the transmit and the primary channel together and leaves reply mode. It also stamps
        // lastUsed, which is passed to WatchSelection.select.
        _state.update {
            it.copy(
                groupId = id, room = name, primaryId = id, primaryName = name, replying = false, replyTarget = null,
                lastUsed = it.lastUsed + (id to System.currentTimeMillis()),
            )
        }
        // Same channel: the room stays open and only the watch sets are refreshed.
        if (changed) reopen() else updateWatchers()
    }

    /** Parle dans un autre canal sans changer de canal principal. */
    fun talkIn(id: String, name: String) {
        // Moves only the transmit channel. Nothing is persisted, and an unchanged channel triggers
        // nothing more.
        val changed = id != _state.value.groupId
        _state.update { it.copy(groupId = id, room = name, lastUsed = it.lastUsed + (id to System.currentTimeMillis())) }
        if (changed) reopen()
    }

    fun reply() {
        // Prefers the channel someone is speaking in now, otherwise the last one heard.
        val target = _state.value.secondary ?: _state.value.replyTarget ?: return
        talkIn(target.channelId, target.channelName)
        // Applied after talkIn, whose reopen clears secondary; replyTarget keeps the channel for
        // further replies.
        _state.update { it.copy(replying = true, secondary = null, replyTarget = target) }
    }

    fun returnToPrimary() {
        val s = _state.value
        // Going through selectGroup also ends reply mode and persists the primary channel.
        selectGroup(s.primaryId, s.primaryName)
    }

    fun forgetLastChannel() {
        prefs.edit().remove(KEY_LAST_GROUP).remove(KEY_LAST_NAME).apply()
        // Neither the room nor the watch sets are touched here.
        _state.update { it.copy(groupId = EVERYONE_GROUP_ID, room = "", primaryId = EVERYONE_GROUP_ID, primaryName = "") }
    }

    internal fun currentChannel(): WatchCandidate {
        val s = _state.value
        // A channel missing from the available list is rebuilt from the state's groupId and room
        // name.
        return available.firstOrNull { it.id == s.groupId } ?: WatchCandidate(s.groupId, s.room, s.groupId == EVERYONE_GROUP_ID, true)
    }

    // ─── Écoute de plusieurs canaux ─────────────────────────────────────────

    fun setAvailableChannels(channels: List<WatchCandidate>) {
        available = channels
        updateWatchers()
    }

    fun setWatched(id: String, watched: Boolean) {
        val s = _state.value
        // Turning a channel on is refused when WatchSelection.canTurnOn says no; turning one off
        // is always stored.
        if (watched && !WatchSelection.canTurnOn(available, s.groupId, watchPrefs(), id, s.maxRooms)) return
        // Stored under KEY_WATCH plus the channel id, as the WatchPref name.
        prefs.edit().putString(KEY_WATCH + id, (if (watched) WatchPref.ON else WatchPref.OFF).name).apply()
        updateWatchers()
    }

    fun setMaxRooms(n: Int) {
        // Clamped to WatchSelection's range and persisted for initialState.
        val rooms = n.coerceIn(WatchSelection.MIN_ROOMS, WatchSelection.MAX_ROOMS)
        prefs.edit().putInt(KEY_MAX_ROOMS, rooms).apply()
        _state.update { it.copy(maxRooms = rooms) }
        updateWatchers()
    }

    /**
     * Example: key watch_abc with value ON gives abc to ON. Other keys, non-string values and
     * unknown names are dropped.
     */
    private fun watchPrefs(): Map<String, WatchPref> = prefs.all.mapNotNull { (key, value) ->
        if (!key.startsWith(KEY_WATCH)) null
        else runCatching { key.removePrefix(KEY_WATCH) to WatchPref.valueOf(value as String) }.getOrNull()
    }.toMap()

    /** Canaux écoutés selon [WatchSelection] ; en mode économie seul « Tout le monde » reste ouvert. */
    internal fun updateWatchers() {
        val s = _state.value
        val selected = WatchSelection.select(available, s.groupId, watchPrefs(), s.lastUsed, s.maxRooms)
        val open = if (s.lowDataMode) selected.filter { it.isEveryone } else selected
        // listenIds holds the full selection and watchedIds only what is opened, so the two differ
        // in low-data mode. Both are updated even while offline.
        _state.update { it.copy(listenIds = selected.map { c -> c.id }.toSet(), watchedIds = open.map { c -> c.id }.toSet()) }
        if (s.status != ConnectionStatus.CONNECTED) return
        val token = credentials.load()?.deviceToken ?: return
        // Each opened channel gets its own token through this lambda.
        connection.watch(open) { id -> api.livekitToken(token, id) }
    }

    internal fun onWatchedSpeaker(id: String, name: String, speaker: String?) {
        // Cleared only if the arbiter was playing this channel, so another channel's speaker is
        // kept.
        if (speaker != null) arbiter.playing = id else if (arbiter.playing == id) arbiter.playing = null
        _state.update { s ->
            when {
                speaker != null -> s.copy(secondary = SecondaryChannel(id, name, speaker))
                // When the speaking channel falls silent it becomes replyTarget, so reply still
                // reaches it.
                s.secondary?.channelId == id -> s.copy(secondary = null, replyTarget = s.secondary)
                else -> s
            }
        }
    }

    internal fun onSpeakers(names: List<String>) = _state.update { it.copy(remoteSpeakers = names) }

    internal fun onParticipants(names: List<String>) = _state.update { it.copy(remoteParticipants = names) }

    /**
     * Busy while this device talks or anyone speaks in the transmit room.
     */
    internal fun txBusy(s: SessionUiState): Boolean = s.transmitting || s.remoteSpeakers.isNotEmpty()

    /** Le canal de transmission est occupé : la voix du canal écouté est coupée. */
    internal fun silenceWatched(id: String) {
        connection.silence(id)
        // Also clears the arbiter and the secondary entry for that channel.
        onWatchedSpeaker(id, "", null)
    }

    internal fun reportNetwork(weak: Boolean) {
        scope.launch { Log.i(TAG, "network weak=$weak rtt=${connection.rttMs()} ms") }
    }

    /**
     * Assumes the screen is on when PowerManager is unavailable.
     */
    internal fun screenOn(): Boolean = application.getSystemService(PowerManager::class.java)?.isInteractive ?: true

    // ─── Parole ──────────────────────────────────────────────────────────────

    fun pttPress() {
        val s = _state.value
        // Needs a state that allows transmitting and the microphone permission. Only the flag
        // changes here; the collectors act on it.
        if (!s.canTransmit || !s.hasMicPermission) return
        _state.update { it.copy(transmitting = true) }
    }

    fun pttRelease() = _state.update { it.copy(transmitting = false) }

    internal fun onCallStarted() {
        // A call stops any transmission and mutes incoming voice; onCallEnded unmutes but does not
        // resume talking.
        _state.update { it.copy(inPhoneCall = true, transmitting = false) }
        connection.setSpeakerMute(true)
    }

    internal fun onCallEnded() {
        _state.update { it.copy(inPhoneCall = false) }
        connection.setSpeakerMute(false)
    }

    // ─── SOS ─────────────────────────────────────────────────────────────────

    fun raiseSos() = sos.raise(_state.value.groupId)

    // ─── Statistiques et avis ────────────────────────────────────────────────

    fun setKpiConsent(granted: Boolean) {
        kpiReporter.consent = if (granted) KpiConsent.YES else KpiConsent.NO
        // The reporter holds the choice; the state only mirrors it.
        _state.update { it.copy(kpiConsent = kpiReporter.consent) }
        applyKpiConsent()
    }

    private fun applyKpiConsent() {
        // Anything but YES cancels the collector's job and drops the collector.
        if (kpiReporter.consent != KpiConsent.YES) {
            kpiJob?.cancel()
            kpiJob = null
            kpiCollector = null
            return
        }
        // Repeated calls keep a single collector.
        if (kpiCollector != null) return
        // A child of the scope's job. Cancelling kpiJob stops only the collector's coroutines,
        // cancelling the scope stops them too, and one failing child doesn't cancel its siblings.
        val job = SupervisorJob(scope.coroutineContext[Job])
        kpiJob = job
        kpiCollector = KpiCollector(application, CoroutineScope(scope.coroutineContext + job), ::radioActivity).apply {
            onHour = PttSessionHourReporter(kpiReporter)
            roomBytes = connection::roomBytes
            start()
        }
        // Runs each time a collector is created, including from start.
        installReport.reportOnce()
        kpiReporter.flush()
    }

    private fun radioActivity(): RadioActivity {
        val s = _state.value
        // Counts as receiving while someone speaks in the transmit room or in a watched channel.
        return RadioActivity(s.transmitting, s.remoteSpeakers.isNotEmpty() || s.secondary != null, connection.openRooms(), reconnectCount)
    }

    fun sendFeedback(answer: org.json.JSONObject, onDone: (String?) -> Unit) {
        // May be null; the feedback is still sent.
        val token = credentials.load()?.deviceToken
        scope.launch {
            val error = try {
                api.sendFeedback(token, answer)
                null
            } catch (e: CancellationException) {
                throw e
            } catch (e: AccountApiException) {
                e.message
            } catch (e: Exception) {
                "Avis non envoyé : réseau indisponible."
            }
            // Receives null on success, otherwise the error text.
            onDone(error)
        }
    }

    private companion object {
        const val TAG = "AxisSession"
        const val PREFS = "axis_session"
        const val KEY_LAST_GROUP = "last_group"
        const val KEY_LAST_NAME = "last_group_name"
        const val KEY_MAX_ROOMS = "max_rooms"
        /**
         * Prefix of the per-channel watch keys that watchPrefs reads.
         */
        const val KEY_WATCH = "watch_"
    }
}
