/*
 * Refreshes the session's SOS data whenever the value is true, and does nothing when it is false.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

class PttSession7Collector(
    private val `this$0`: PttSession
) : FlowCollector<Boolean> {
  public override suspend fun emit(value: Boolean) {
    val connected = value
    if (connected) `this$0`.sos.refresh()
  }
}
