/*
 * Turns each SessionUiState into the channel name and speaker pair that downstream collectors such
 * as PttSession18Collector consume.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

class PttSession18MappedCollector(
    private val `$this_map`: FlowCollector<Pair<String, String?>>,
    private val `this$0`: PttSession
) : FlowCollector<SessionUiState> {
  public override suspend fun emit(value: SessionUiState) {
    val s = value
    // A secondary channel takes precedence; otherwise the current channel and its first remote speaker.
    val last = s.secondary
    // Example: when secondary is null, the name comes from currentChannel() and the speaker is the
    // first remote speaker, or null if that list is empty.
    val name = if (last != null) last.channelName else `this$0`.currentChannel().name
    val speaker = if (last != null) last.speaker else s.remoteSpeakers.firstOrNull()
    `$this_map`.emit(Pair(name, speaker))
  }
}
