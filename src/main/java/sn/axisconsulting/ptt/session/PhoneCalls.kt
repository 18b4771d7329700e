/*
 * Tracks whether a phone call is ringing or active by reading the system audio mode, and exposes
 * it as a StateFlow.
 */
package sn.axisconsulting.ptt.session

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Appel téléphonique en cours, lu dans le mode audio du système. */
internal class PhoneCalls(context: Context) {
    private val audio = context.getSystemService(AudioManager::class.java)
    private val _live = MutableStateFlow(false)
    val live: StateFlow<Boolean> = _live

    init {
        // From API 31 a mode listener refreshes the flag by itself. Below that, the flag changes
        // only when refresh() is called.
        if (Build.VERSION.SDK_INT >= 31) {
            audio?.addOnModeChangedListener(context.mainExecutor) { refresh("mode") }
        }
    }

    fun refresh(reason: String) {
        val mode = audio?.mode
        val inCall = mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_RINGTONE
        Log.i("AxisCalls", "phone call=$inCall ($reason)")
        _live.value = inCall
    }
}
