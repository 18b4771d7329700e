/*
 * Refreshes the session's SOS data whenever the value is true, and does nothing when it is false.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

class SosRefreshCollector(
    private val session: PttSession
) : FlowCollector<Boolean> {
  public override suspend fun emit(value: Boolean) {
    if (value) session.sos.refresh()
  }
}
