/*
 * Applies a weak-signal flag by changing lowDataMode, then the connection's low-data voice, then
 * watchers, then the network report, in that order.
 */
package sn.axisconsulting.ptt.session

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

// Switches low-data mode on a weak/strong network signal.
internal class LowDataModeCollector(private val session: PttSession) {
    suspend operator fun invoke(weak: Boolean) {
        // Entering low-data mode is immediate; leaving it waits 30 s first.
        if (!weak && session._state.value.lowDataMode) delay(30000)
        // Checked after the wait, so a mode already equal to the flag, including one switched
        // during those 30 s, returns with no side effects.
        if (weak == session._state.value.lowDataMode) return
        Log.i("AxisSession", "low data mode=$weak")
        session._state.update { s -> s.copy(lowDataMode = weak) }
        session.connection.setLowDataVoice(weak)
        session.updateWatchers()
        session.reportNetwork(weak)
    }
}
