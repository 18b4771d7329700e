/*
 * Exposes a Boolean flow that, on every collect call, subscribes to the SessionUiState upstream
 * through a fresh TransmittingMapCollector wrapping the caller's collector.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransmittingFlow(
    private val upstream: Flow<SessionUiState>
) : Flow<Boolean> {
  public override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(TransmittingMapCollector(collector))
  }
}
