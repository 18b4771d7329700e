/*
 * Pushes each channel name and speaker pair into PttForegroundService using the owning
 * PttSession's application, passing a null speaker through unchanged.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

class ChannelSpeakerCollector(
    private val session: PttSession
) : FlowCollector<Pair<String, String?>> {
  public override suspend fun emit(pair: Pair<String, String?>) {
    val (channel, speaker) = pair
    PttForegroundService.update(session.application, channel, speaker)
  }
}
