package sn.axisconsulting.ptt.session

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.util.Log

/**
 * Sortie audio de la session : haut-parleur tant qu'un canal est ouvert, focus audio pris le
 * temps d'une voix (micro ouvert ou voix reçue) et rendu ensuite.
 */
internal class AudioRouting(context: Context) {
    private val audio = context.getSystemService(AudioManager::class.java)
    private val focus = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build(),
        )
        .build()

    @Suppress("DEPRECATION")
    fun setActive(connection: ChannelConnection, active: Boolean) {
        Log.i(TAG, "audio active=$active room=${connection.roomState()}")
        audio?.isSpeakerphoneOn = active
    }

    fun setVoice(mic: Boolean, remote: Boolean) {
        val manager = audio ?: return
        if (mic || remote) manager.requestAudioFocus(focus) else manager.abandonAudioFocusRequest(focus)
    }

    private companion object {
        const val TAG = "AxisAudio"
    }
}
