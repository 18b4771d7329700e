/*
 * Pushes each channel name and speaker pair into PttForegroundService using the owning
 * PttSession's application, passing a null speaker through unchanged.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

class PttSession18Collector(
    private val `this$0`: PttSession
) : FlowCollector<Pair<String, String?>> {
  public override suspend fun emit(pair: Pair<String, String?>) {
    val parts = pair
    val channel = parts.component1()
    val speaker = parts.component2()
    PttForegroundService.update(`this$0`.application, channel, speaker)
  }
}
