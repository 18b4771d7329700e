/*
 * Maps the session state flow into name and speaker pairs. Each collect starts a new upstream
 * collection with its own ChannelSpeakerMapCollector, and every one shares the same session.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ChannelSpeakerFlow(
    private val upstream: Flow<SessionUiState>,
    private val session: PttSession
) : Flow<Pair<String, String?>> {
  public override suspend fun collect(collector: FlowCollector<Pair<String, String?>>) {
    upstream.collect(ChannelSpeakerMapCollector(collector, session))
  }
}
