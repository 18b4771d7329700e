/*
 * Duty mode for location sharing: whether the user is on duty (kept in preferences) and whether
 * location access is granted.
 */
package sn.axisconsulting.ptt.gps

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object GpsProbe {
    data class State(val onDuty: Boolean = false)

    private const val PREFS = "axis_gps"
    private const val KEY_ON_DUTY = "on_duty"

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()
    private var loaded = false

    /** Fine or coarse location granted. */
    fun hasPermission(context: Context): Boolean {
        load(context)
        return listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }

    fun setOnDuty(context: Context, on: Boolean) {
        loaded = true
        prefs(context).edit().putBoolean(KEY_ON_DUTY, on).apply()
        _state.value = State(on)
    }

    /** Reads the saved value once: at the app's start, or the first time a context is at hand. */
    fun load(context: Context) {
        if (loaded) return
        loaded = true
        _state.value = State(prefs(context).getBoolean(KEY_ON_DUTY, false))
    }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
