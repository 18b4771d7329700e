/*
 * Presents the session state flow as a Boolean connected flow, attaching a new
 * PttSession7MappedCollector for each collector that subscribes.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PttSession7MappedFlow(
    private val `$this_map`: Flow<SessionUiState>
) : Flow<Boolean> {
  public override suspend fun collect(collector: FlowCollector<Boolean>) {
    `$this_map`.collect(PttSession7MappedCollector(collector))
  }
}
