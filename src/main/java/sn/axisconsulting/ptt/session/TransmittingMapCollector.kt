/*
 * Reduces each SessionUiState to its transmitting flag, the microphone state that
 * TransmittingFlow hands to the microphone collectors.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

class TransmittingMapCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<SessionUiState> {
  public override suspend fun emit(value: SessionUiState) {
    downstream.emit(value.transmitting)
  }
}
