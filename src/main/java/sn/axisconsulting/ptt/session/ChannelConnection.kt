/*
 * Runs the LiveKit rooms of a PTT session: one transmission room, opened by connect(), plus one
 * room per listened channel, kept in step by watch(). Every room comes from create(), which
 * applies the current voice bitrate and routes its events into onRoomEvent. onRoomEvent sends SOS
 * messages to the session and splits the remaining events between the transmission room and the
 * listened rooms. Voice segments are tracked in the shared recording key: onVoice sets it, and the
 * audio sinks added by attachSink read it before feeding PCM to the recorder. close() cancels
 * every collector job and releases all rooms.
 */
package sn.axisconsulting.ptt.session

import io.livekit.android.LiveKit
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import io.livekit.android.room.participant.AudioTrackPublishDefaults
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.RemoteAudioTrack
import io.livekit.android.util.flow
import java.math.BigInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import livekit.org.webrtc.RTCStatsReport
import org.json.JSONObject
import sn.axisconsulting.ptt.voicehistory.VoiceMessageRecorder

/**
 * Salles LiveKit de la session : une pour le canal de transmission, une par canal écouté.
 * Le micro est publié à l'appui PTT et coupé au relâchement ; les événements des salles
 * passent par [RoomEventCollector].
 */
class ChannelConnection internal constructor(private val session: PttSession) {
    /**
     * The transmission room. It is null before connect, after close, and after the room reports
     * Disconnected.
     */
    private var room: Room? = null
    /**
     * Collector jobs for every room create() makes, listened ones included, plus the state
     * collector of the transmission room. Only close() cancels them.
     */
    private val jobs = mutableListOf<Job>()
    /** Canal écouté → salle (null tant qu'elle s'ouvre). */
    private val watchers = mutableMapOf<String, Room?>()
    private val watcherNames = mutableMapOf<String, String>()
    /**
     * Listened channels whose current voice was muted by silence(). An entry stays until that room
     * reports no remote speaker.
     */
    private val silenced = mutableSetOf<String>()
    private var lowData = false

    /**
     * Written only by the collector of the current room, by close(), and on the transmission
     * room's Disconnected event.
     */
    private val _roomStates = MutableStateFlow(Room.State.DISCONNECTED)
    /** État de la salle de transmission. */
    val roomStates: StateFlow<Room.State> = _roomStates
    private val _weak = MutableStateFlow(false)
    /** Réseau faible signalé par l'attribut [NetMark] de notre participant. */
    val weak: StateFlow<Boolean> = _weak

    fun roomState(): Room.State = room?.connectionState() ?: Room.State.DISCONNECTED

    /** Ouvre la salle de transmission ; toute erreur (jeton, réseau, moteur WebRTC) remonte. */
    suspend fun connect(url: String, token: String) {
        // Closing first tears down the previous transmission room, every listened room and all
        // their jobs before a new room is made.
        close()
        val r = create()
        room = r
        // The identity check drops state updates from a room that has since been replaced.
        jobs += session.scope.launch { r::state.flow.collect { if (room === r) _roomStates.value = it } }
        r.connect(url, token)
    }

    /**
     * The event collector is launched here, so transmission and listened rooms alike feed
     * onRoomEvent and have their job cancelled by close().
     */
    private fun create(): Room = LiveKit.create(session.application).also { r ->
        r.audioTrackPublishDefaults = voiceDefaults()
        jobs += session.scope.launch { r.events.events.collect(RoomEventCollector(this@ChannelConnection)) }
    }

    /** Ferme toutes les salles. */
    fun close() {
        jobs.forEach { it.cancel() }
        jobs.clear()
        // The field is cleared before disconnecting, so any late event from this room no longer
        // matches room in onRoomEvent.
        room?.let { room = null; it.disconnect(); it.release() }
        watchers.values.filterNotNull().forEach { it.disconnect(); it.release() }
        watchers.clear()
        silenced.clear()
        _roomStates.value = Room.State.DISCONNECTED
        _weak.value = false
    }

    /** Garde ouvertes les salles des canaux [keep], ouvre les nouvelles avec [token]. */
    fun watch(keep: List<WatchCandidate>, token: suspend (String) -> LiveKitToken) {
        // Example: keep [A, B] with listened rooms {B, C} closes C, opens A and leaves B
        // untouched.
        val ids = keep.map { it.id }.toSet()
        (watchers.keys - ids).forEach { id -> watchers.remove(id)?.let { it.disconnect(); it.release() } }
        keep.filter { it.id !in watchers }.forEach { c ->
            watchers[c.id] = null
            watcherNames[c.id] = c.name
            session.scope.launch {
                val opened = runCatching {
                    val t = token(c.id)
                    create().also { r -> watchers[c.id] = r; r.connect(t.url, t.token) }
                }
                // A failed token fetch or connect removes the entry, so the next watch call tries
                // that channel again.
                if (opened.isFailure) watchers.remove(c.id)
            }
        }
    }

    /**
     * Does nothing without a transmission room. A failure to toggle the microphone is swallowed.
     */
    fun applyMicrophone(on: Boolean) {
        val r = room ?: return
        session.scope.launch { runCatching { r.localParticipant.setMicrophoneEnabled(on) } }
    }

    /** Voix à débit réduit en mode économie de données. */
    fun setLowDataVoice(weak: Boolean) {
        // The flag is stored so rooms created later pick it up, and the new defaults are also set
        // on every room already open.
        lowData = weak
        (listOfNotNull(room) + watchers.values.filterNotNull()).forEach { it.audioTrackPublishDefaults = voiceDefaults() }
    }

    /**
     * 24000 bit/s normally, 12000 bit/s in low-data mode.
     */
    private fun voiceDefaults() = AudioTrackPublishDefaults(audioBitrate = if (lowData) LOW_DATA_BITRATE else VOICE_BITRATE)

    /** Coupe le son reçu (appel téléphonique). */
    fun setSpeakerMute(muted: Boolean) {
        (listOfNotNull(room) + watchers.values.filterNotNull()).forEach { it.setSpeakerMute(muted) }
    }

    /** Coupe la voix en cours d'un canal écouté, jusqu'à la fin de la prise de parole. */
    fun silence(id: String) {
        // Only listened rooms can be silenced. An unknown id, or one whose room is still opening,
        // is ignored.
        val r = watchers[id] ?: return
        silenced += id
        volume(r, 0.0)
    }

    private fun volume(r: Room, value: Double) {
        r.remoteParticipants.values.forEach { p ->
            p.audioTrackPublications.forEach { (_, track) -> (track as? RemoteAudioTrack)?.setVolume(value) }
        }
    }

    /**
     * Only rooms in the CONNECTED state are counted; placeholders and connecting rooms are not.
     */
    fun openRooms(): Int =
        (listOfNotNull(room) + watchers.values.filterNotNull()).count { it.connectionState() == Room.State.CONNECTED }

    /** Octets cumulés (reçus, envoyés) par salle ouverte. */
    suspend fun roomBytes(): Map<String, Pair<Long, Long>> {
        // The transmission room is keyed by the session's current groupId and listened rooms by
        // their channel id.
        val rooms = listOfNotNull(room?.let { session.state.value.groupId to it }) +
            watchers.mapNotNull { (id, r) -> r?.let { id to it } }
        return rooms.associate { (id, r) ->
            val reports = listOfNotNull(
                withTimeoutOrNull(STATS_TIMEOUT_MS) { getTransportBytesReport(r::getSubscriberRTCStats) },
                withTimeoutOrNull(STATS_TIMEOUT_MS) { getTransportBytesReport(r::getPublisherRTCStats) },
            )
            // Each stats query has its own 2 s timeout. A report that times out is dropped, so its
            // bytes count as zero rather than failing the whole map.
            id to (reports.sumOf { bytes(it, "bytesReceived") } to reports.sumOf { bytes(it, "bytesSent") })
        }
    }

    /**
     * Only transport-type entries are summed. A counter may arrive as a BigInteger or another
     * Number, and a missing one counts as 0.
     */
    private fun bytes(report: RTCStatsReport, member: String): Long =
        report.statsMap.values.filter { it.type == "transport" }
            .sumOf { (it.members[member] as? BigInteger)?.toLong() ?: (it.members[member] as? Number)?.toLong() ?: 0L }

    /** Aller-retour réseau de la salle de transmission, en millisecondes. */
    suspend fun rttMs(): Long? {
        val r = room ?: return null
        val report = withTimeoutOrNull(STATS_TIMEOUT_MS) { getRttMs(r::getPublisherRTCStats) } ?: return null
        // The first candidate pair in the succeeded state is used. Its round-trip time is in
        // seconds, so 0.045 becomes 45 ms.
        val seconds = report.statsMap.values
            .firstOrNull { it.type == "candidate-pair" && it.members["state"] == "succeeded" }
            ?.members?.get("currentRoundTripTime") as? Double ?: return null
        return (seconds * 1000).toLong()
    }

    internal fun onRoomEvent(event: RoomEvent) {
        val r = event.room
        // SOS data is handled before room routing, so it is accepted from any room. A payload that
        // is not valid JSON is ignored.
        if (event is RoomEvent.DataReceived && event.topic == SOS_TOPIC) {
            runCatching { JSONObject(String(event.data)) }.getOrNull()?.let { session.sos.onMessage(it) }
            return
        }
        if (r === room) {
            onTransmitRoomEvent(r, event)
            return
        }
        // Events from a room that is neither the transmission room nor a listened room are
        // dropped.
        val id = watchers.entries.firstOrNull { it.value === r }?.key ?: return
        when (event) {
            is RoomEvent.ActiveSpeakersChanged -> {
                val speaker = event.speakers.firstOrNull { it !is LocalParticipant }
                // A muted voice is restored to volume 1.0 only once the room reports no remote
                // speaker.
                if (speaker == null && silenced.remove(id)) volume(r, 1.0)
                // While a channel is silenced its speaker is not shown, but onVoice below still
                // records the voice.
                if (id !in silenced) session.onWatchedSpeaker(id, watcherNames[id].orEmpty(), speaker?.let(::nameOf))
                // Un canal seulement écouté : le message est noté manqué.
                onVoice(id, watcherNames[id].orEmpty(), speaker, missed = true)
            }
            is RoomEvent.TrackSubscribed -> attachSink(event, id)
            is RoomEvent.Disconnected -> {
                watchers.remove(id)
                session.onWatchedSpeaker(id, watcherNames[id].orEmpty(), null)
            }
            else -> Unit
        }
    }

    private fun onTransmitRoomEvent(r: Room, event: RoomEvent) {
        when (event) {
            is RoomEvent.ActiveSpeakersChanged -> {
                val speakers = event.speakers.filter { it !is LocalParticipant }
                session.onSpeakers(speakers.map(::nameOf))
                val s = session.state.value
                // Écran éteint : le message est noté manqué.
                onVoice(s.groupId, s.room, speakers.firstOrNull(), missed = !session.screenOn())
            }
            is RoomEvent.ParticipantConnected, is RoomEvent.ParticipantDisconnected ->
                session.onParticipants(r.remoteParticipants.values.map(::nameOf))
            is RoomEvent.ParticipantAttributesChanged ->
                if (event.participant is LocalParticipant) _weak.value = NetMark.isWeak(event.participant.attributes)
            is RoomEvent.TrackSubscribed -> attachSink(event, session.state.value.groupId)
            is RoomEvent.Reconnecting -> session.onRoomReconnecting()
            is RoomEvent.Reconnected -> session.onRoomReconnected()
            is RoomEvent.Disconnected -> {
                // room is cleared before release, so roomState() and later events no longer see
                // the dead room.
                room = null
                r.release()
                _roomStates.value = Room.State.DISCONNECTED
                session.onRoomDisconnected(event.reason)
            }
            else -> Unit
        }
    }

    /** Voix enregistrée en cours : (canal, identité de l'orateur). */
    @Volatile
    private var recording: Pair<String, String>? = null

    /** Les voix reçues sont enregistrées dans l'historique vocal, un segment par prise de parole. */
    private fun onVoice(channelId: String, channelName: String, speaker: Participant?, missed: Boolean) {
        // A segment is identified by (channel, speaker identity). A null key means nobody speaks
        // in this channel.
        val key = speaker?.let { channelId to identityOf(it) }
        // Returns when the same speaker continues, or when silence is reported on a channel other
        // than the one being recorded. Example: while (A, x) records, silence on B is ignored and
        // only silence on A ends the segment.
        if (key == recording || (key == null && recording?.first != channelId)) return
        recording = key
        if (speaker == null) {
            session.recorder.finish()
            return
        }
        session.recorder.start(
            VoiceMessageRecorder.Recording(identityOf(speaker) to nameOf(speaker), channelId to channelName, missed),
        )
    }

    private fun attachSink(event: RoomEvent.TrackSubscribed, channelId: String) {
        // Only remote audio tracks get a sink. Each sink writes only while recording equals its
        // own channel and participant and the audio is 16-bit.
        val track = event.track as? RemoteAudioTrack ?: return
        val key = channelId to identityOf(event.participant)
        track.addSink { data, bits, rate, channels, frames, _ ->
            if (recording == key && bits == 16) {
                // A 16-bit sample is 2 bytes, so 480 mono frames give 960 bytes. The size is
                // capped by what the buffer actually holds.
                val pcm = ByteArray(minOf(data.remaining(), frames * channels * 2))
                // Reading from a duplicate leaves the shared buffer's position unchanged for the
                // other consumers of the frame.
                data.duplicate().get(pcm)
                session.recorder.feed(pcm, rate, channels)
            }
        }
    }

    private fun identityOf(p: Participant): String = p.identity?.value.orEmpty()

    /**
     * A blank display name falls back to the identity, which itself falls back to an empty string.
     */
    private fun nameOf(p: Participant): String = p.name?.takeIf { it.isNotBlank() } ?: identityOf(p)

    private companion object {
        const val SOS_TOPIC = "sos"
        const val VOICE_BITRATE = 24_000
        const val LOW_DATA_BITRATE = 12_000
        const val STATS_TIMEOUT_MS = 2_000L
    }
}
