/*
 * Counts reconnection attempts by adding one to the session's reconnectCount whenever a
 * RECONNECTING status arrives.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

class ReconnectCountCollector(
    private val session: PttSession
) : FlowCollector<ConnectionStatus> {
  public override suspend fun emit(value: ConnectionStatus) {
    // Other statuses leave the count unchanged, and each RECONNECTING value adds one, so two of
    // them raise 0 to 2.
    if (value == ConnectionStatus.RECONNECTING) session.reconnectCount = session.reconnectCount + 1
  }
}
