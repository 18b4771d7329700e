/*
 * Turns each SessionUiState into the channel name and speaker pair that downstream collectors such
 * as ChannelSpeakerCollector consume.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

class ChannelSpeakerMapCollector(
    private val downstream: FlowCollector<Pair<String, String?>>,
    private val session: PttSession
) : FlowCollector<SessionUiState> {
  public override suspend fun emit(value: SessionUiState) {
    // A secondary channel takes precedence; otherwise the current channel and its first remote speaker.
    val secondary = value.secondary
    // Example: when secondary is null, the name comes from currentChannel() and the speaker is the
    // first remote speaker, or null if that list is empty.
    val name = if (secondary != null) secondary.channelName else session.currentChannel().name
    val speaker = if (secondary != null) secondary.speaker else value.remoteSpeakers.firstOrNull()
    downstream.emit(Pair(name, speaker))
  }
}
