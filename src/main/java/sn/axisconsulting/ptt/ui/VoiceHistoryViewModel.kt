/*
 * The voice history screen's state: stored messages newest first, missed ids, the latest message,
 * the player's state and the space used within the quota. Plays one message at a time with
 * MediaPlayer; playing a missed message clears its missed mark.
 */
package sn.axisconsulting.ptt.ui

import android.app.Application
import android.media.MediaPlayer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import sn.axisconsulting.ptt.voicehistory.PlaybackState
import sn.axisconsulting.ptt.voicehistory.VoiceHistoryConfig
import sn.axisconsulting.ptt.voicehistory.VoiceMessageEntity
import sn.axisconsulting.ptt.voicehistory.VoiceMessageRepository

/**
 * The UI state is rebuilt from scratch on each emission of the four sources that state combines.
 */
data class VoiceHistoryUiState(
    val messages: List<VoiceMessageEntity> = emptyList(),
    val missedIds: Set<String> = emptySet(),
    val latest: VoiceMessageEntity? = null,
    val playback: PlaybackState = PlaybackState(),
    val usedBytes: Long = 0L,
    val capacityBytes: Long = VoiceHistoryConfig.CAPACITY_BYTES,
)

class VoiceHistoryViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = VoiceMessageRepository(application)
    private val playback = MutableStateFlow(PlaybackState())
    private var player: MediaPlayer? = null

    /**
     * The messages come in the repository's order, and latest is simply the first of them. Eagerly
     * starts collecting at creation, so state is already current when the screen first reads it.
     */
    val state: StateFlow<VoiceHistoryUiState> =
        combine(repository.messages, repository.missedIds, repository.usedBytes, playback) { messages, missed, used, play ->
            VoiceHistoryUiState(messages, missed.toSet(), messages.firstOrNull(), play, used)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, VoiceHistoryUiState())

    init {
        // This runs once per view model, on a background coroutine, and does not wait for the UI.
        viewModelScope.launch { repository.expireMissed() }
    }

    /** Lance le message, ou met en pause / reprend celui qui est chargé. */
    fun togglePlay(message: VoiceMessageEntity) {
        val current = player
        // When the same message is already loaded, the tap only pauses or resumes it and flips
        // playing. The file is not reloaded and the message is not marked heard again.
        if (current != null && playback.value.messageId == message.id) {
            val playing = !playback.value.playing
            if (playing) current.start() else current.pause()
            playback.value = PlaybackState(message.id, playing)
            return
        }
        // A different message releases the old player first, so only one message ever plays.
        stopPlayback()
        val next = MediaPlayer()
        try {
            next.setDataSource(message.filePath)
            next.prepare()
        } catch (e: Exception) {
            next.release()
            return
        }
        // On completion the player is released and the state is cleared, so the next tap on the
        // same message starts it from the beginning.
        next.setOnCompletionListener { stopPlayback() }
        next.start()
        player = next
        playback.value = PlaybackState(message.id, true)
        // The message is marked heard only when a fresh playback starts, not when it is resumed.
        viewModelScope.launch { repository.markHeard(message.id) }
    }

    fun stopPlayback() {
        player?.release()
        player = null
        playback.value = PlaybackState()
    }

    fun delete(message: VoiceMessageEntity) {
        // Playback stops only when the deleted message is the one loaded, so its file is not
        // deleted while it plays.
        if (playback.value.messageId == message.id) stopPlayback()
        viewModelScope.launch { repository.delete(message) }
    }

    /** Efface tout l'historique (fichiers et lignes). */
    fun clearAll() {
        stopPlayback()
        viewModelScope.launch { repository.clearAll() }
    }

    override fun onCleared() {
        // The player is released here without resetting the playback flow, because nothing reads
        // it once the view model is cleared.
        player?.release()
        player = null
    }
}
