/*
 * Maps each state to status != DISCONNECTED, so every other status, not only a connected one,
 * yields true.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectedMapCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<SessionUiState> {
    override suspend fun emit(value: SessionUiState) {
        downstream.emit(value.status != ConnectionStatus.DISCONNECTED)
    }
}
