/*
 * Logs each availability value and stores it as networkValidated; update retries the copy until
 * its compare-and-set succeeds, so concurrent changes to other fields are kept.
 */
package sn.axisconsulting.ptt.session

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// Mirrors network availability into the session state.
internal class NetworkStateCollector(private val session: PttSession) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Log.i("AxisSession", "network available=$value")
        session._state.update { s -> s.copy(networkValidated = value) }
    }
}
