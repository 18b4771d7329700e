/*
 * Maps the session state flow into name and speaker pairs. Each collect starts a new upstream
 * collection with its own PttSession18MappedCollector, and every one shares the same `this$0`.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class PttSession18MappedFlow(
    private val `$this_map`: Flow<SessionUiState>,
    private val `this$0`: PttSession
) : Flow<Pair<String, String?>> {
  public override suspend fun collect(collector: FlowCollector<Pair<String, String?>>) {
    `$this_map`.collect(PttSession18MappedCollector(collector, `this$0`))
  }
}
