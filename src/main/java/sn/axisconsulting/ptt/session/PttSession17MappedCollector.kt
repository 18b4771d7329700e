/*
 * Reduces each SessionUiState to its transmitting flag, the microphone state that
 * PttSession17MappedFlow hands to the microphone collectors.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

class PttSession17MappedCollector(
    private val `$this_map`: FlowCollector<Boolean>
) : FlowCollector<SessionUiState> {
  public override suspend fun emit(value: SessionUiState) {
    val it = value
    `$this_map`.emit(it.transmitting)
  }
}
