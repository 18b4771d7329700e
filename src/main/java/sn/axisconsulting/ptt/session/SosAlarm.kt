/*
 * Rings the default alarm tone, with alarm audio usage, and vibrates while an incoming SOS alert
 * is shown, then stops both once none is shown. update can be called with every new SosUi: the
 * ringing flag turns repeated start or stop calls into no-ops, so a playing tone is never
 * restarted. The tone or the vibrator may be missing, and then only the other one runs.
 */
package sn.axisconsulting.ptt.session

import android.content.Context
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.VibrationEffect
import android.os.Vibrator
import sn.axisconsulting.ptt.sos.SosUi

/** Alarme SOS : sonnerie et vibration tant qu'une alerte reçue est affichée. */
internal class SosAlarm(private val context: Context) {
    private var ringing = false
    private var ringtone: Ringtone? = null
    private val vibrator = context.getSystemService(Vibrator::class.java)

    fun update(ui: SosUi) {
        if (ui.shown != null) start() else stop()
    }

    private fun start() {
        if (ringing) return
        ringing = true
        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
            ?.apply {
                audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build()
                play()
            }
        // The pattern waits 0 ms, vibrates for 800 ms and pauses for 400 ms. Repeat index 0 loops
        // it until cancel() is called in stop().
        vibrator?.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 800, 400), 0))
    }

    private fun stop() {
        if (!ringing) return
        ringing = false
        ringtone?.stop()
        ringtone = null
        vibrator?.cancel()
    }
}
