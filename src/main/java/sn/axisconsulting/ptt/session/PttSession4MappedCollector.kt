/*
 * Reduces each SessionUiState to its connection status and forwards that status to the collector
 * supplied by PttSession4MappedFlow.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

class PttSession4MappedCollector(
    private val `$this_map`: FlowCollector<ConnectionStatus>
) : FlowCollector<SessionUiState> {
  public override suspend fun emit(value: SessionUiState) {
    val it = value
    `$this_map`.emit(it.status)
  }
}
