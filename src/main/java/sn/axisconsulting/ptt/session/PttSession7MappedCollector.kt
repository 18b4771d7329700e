/*
 * Reduces each SessionUiState to whether its status is exactly CONNECTED, so RECONNECTING and
 * every other status map to false.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

class PttSession7MappedCollector(
    private val `$this_map`: FlowCollector<Boolean>
) : FlowCollector<SessionUiState> {
  public override suspend fun emit(value: SessionUiState) {
    val it = value
    `$this_map`.emit(it.status === ConnectionStatus.CONNECTED)
  }
}
