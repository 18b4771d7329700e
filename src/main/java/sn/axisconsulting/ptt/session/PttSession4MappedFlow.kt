/*
 * Provides the connection-status view of the session state flow by wrapping every downstream
 * collector in a PttSession4MappedCollector when collection begins.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PttSession4MappedFlow(
    private val `$this_map`: Flow<SessionUiState>
) : Flow<ConnectionStatus> {
  public override suspend fun collect(collector: FlowCollector<ConnectionStatus>) {
    `$this_map`.collect(PttSession4MappedCollector(collector))
  }
}
