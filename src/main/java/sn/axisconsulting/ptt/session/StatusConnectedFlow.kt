/*
 * Presents the session state flow as a Boolean connected flow, attaching a new
 * StatusConnectedMapCollector for each collector that subscribes.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StatusConnectedFlow(
    private val upstream: Flow<SessionUiState>
) : Flow<Boolean> {
  public override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(StatusConnectedMapCollector(collector))
  }
}
