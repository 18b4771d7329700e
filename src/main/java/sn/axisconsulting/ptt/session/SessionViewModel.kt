/*
 * Exposes the PTT session to the UI: it builds and starts one PttSession in viewModelScope,
 * republishes its state and SOS flows, and forwards every user action as a one-line delegation.
 * The session lives exactly as long as the ViewModel, because its coroutines run in viewModelScope
 * and onCleared disconnects it.
 */
package sn.axisconsulting.ptt.session

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import sn.axisconsulting.ptt.sos.SosUi

/** Pont entre l'interface et le moteur de session [PttSession], lancé avec le ViewModel. */
class SessionViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * start() runs once, at construction, so every later call reaches an already started session.
     */
    internal val session = PttSession(application, viewModelScope).also { it.start() }

    val state: StateFlow<SessionUiState> = session.state
    val sos: StateFlow<SosUi> = session.sos.ui

    fun connect() = session.connect()
    fun disconnect() = session.disconnect()
    fun onAccountChanged() = session.onAccountChanged()
    fun onMicPermissionResult(granted: Boolean) = session.onMicPermissionResult(granted)
    fun onLocalNetworkDenied() = session.onLocalNetworkDenied()
    fun acknowledgeAccountRevoked() = session.acknowledgeAccountRevoked()
    fun selectGroup(id: String, name: String) = session.selectGroup(id, name)
    fun talkIn(id: String, name: String) = session.talkIn(id, name)
    fun reply() = session.reply()
    fun returnToPrimary() = session.returnToPrimary()
    fun pttPress() = session.pttPress()
    fun pttRelease() = session.pttRelease()
    fun setWatched(id: String, watched: Boolean) = session.setWatched(id, watched)
    fun setMaxRooms(n: Int) = session.setMaxRooms(n)
    fun setAvailableChannels(channels: List<WatchCandidate>) = session.setAvailableChannels(channels)
    fun forgetLastChannel() = session.forgetLastChannel()

    fun raiseSos() = session.raiseSos()
    /**
     * The SOS actions go straight to the session's SOS handler. Only raising an SOS goes through
     * the session itself.
     */
    fun endSos() = session.sos.endMine()
    fun acknowledgeSos(id: String) = session.sos.acknowledge(id)
    fun dismissSos(id: String) = session.sos.dismiss(id)
    fun forgetSos(id: String) = session.sos.forget(id)
    fun reopenSos(id: String) = session.sos.reopen(id)
    fun clearSosError() = session.sos.clearError()

    fun setKpiConsent(granted: Boolean) = session.setKpiConsent(granted)
    fun sendFeedback(json: JSONObject, onDone: (String?) -> Unit) = session.sendFeedback(json, onDone)

    override fun onCleared() {
        // viewModelScope is cancelled after this call, so disconnecting here lets the session
        // close its rooms while the ViewModel is still being cleared.
        session.disconnect()
    }
}
