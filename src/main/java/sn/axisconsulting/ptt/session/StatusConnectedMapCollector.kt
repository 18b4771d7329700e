/*
 * Reduces each SessionUiState to whether its status is exactly CONNECTED, so RECONNECTING and
 * every other status map to false.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

class StatusConnectedMapCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<SessionUiState> {
  public override suspend fun emit(value: SessionUiState) {
    downstream.emit(value.status === ConnectionStatus.CONNECTED)
  }
}
