/*
 * Mapping step behind TxBusyFlow: it computes session.txBusy for every state and forwards each
 * result, repeats included, with no filtering.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

internal class TxBusyMapCollector(
    private val downstream: FlowCollector<Boolean>,
    private val session: PttSession,
) : FlowCollector<SessionUiState> {
    override suspend fun emit(value: SessionUiState) {
        // Maps each session state to its tx-busy flag.
        downstream.emit(session.txBusy(value))
    }
}
