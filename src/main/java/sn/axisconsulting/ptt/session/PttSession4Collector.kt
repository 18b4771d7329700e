/*
 * Counts reconnection attempts by adding one to the session's reconnectCount whenever a
 * RECONNECTING status arrives.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

class PttSession4Collector(
    private val `this$0`: PttSession
) : FlowCollector<ConnectionStatus> {
  public override suspend fun emit(value: ConnectionStatus) {
    val s = value
    // Other statuses leave the count unchanged, and each RECONNECTING value adds one, so two of
    // them raise 0 to 2.
    if (s == ConnectionStatus.RECONNECTING) `this$0`.reconnectCount = `this$0`.reconnectCount + 1
  }
}
