/*
 * Provides the connection-status view of the session state flow by wrapping every downstream
 * collector in a ConnectionStatusMapCollector when collection begins.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectionStatusFlow(
    private val upstream: Flow<SessionUiState>
) : Flow<ConnectionStatus> {
  public override suspend fun collect(collector: FlowCollector<ConnectionStatus>) {
    upstream.collect(ConnectionStatusMapCollector(collector))
  }
}
