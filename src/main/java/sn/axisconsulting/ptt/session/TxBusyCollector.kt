/*
 * Reports every tx-busy value to the arbiter; a null result ends the call, and a non-null one is
 * silenced through the session.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

internal class TxBusyCollector(private val session: PttSession) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The arbiter may name a watched channel that has to be silenced.
        val busySecondary = session.arbiter.onTxBusy(value)
        if (busySecondary != null) session.silenceWatched(busySecondary)
    }
}
