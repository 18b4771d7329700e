/*
 * Exposes a Boolean flow that, on every collect call, subscribes to the SessionUiState upstream
 * through a fresh PttSession17MappedCollector wrapping the caller's collector.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PttSession17MappedFlow(
    private val `$upstream`: Flow<SessionUiState>
) : Flow<Boolean> {
  public override suspend fun collect(collector: FlowCollector<Boolean>) {
    `$upstream`.collect(PttSession17MappedCollector(collector))
  }
}
