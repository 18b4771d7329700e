/*
 * Reduces each SessionUiState to its connection status and forwards that status to the collector
 * supplied by ConnectionStatusFlow.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

class ConnectionStatusMapCollector(
    private val downstream: FlowCollector<ConnectionStatus>
) : FlowCollector<SessionUiState> {
  public override suspend fun emit(value: SessionUiState) {
    downstream.emit(value.status)
  }
}
