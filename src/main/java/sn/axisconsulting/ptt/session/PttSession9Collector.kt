/*
 * Routes a Boolean liveness signal to the session. A true value calls onCallStarted and a false
 * value calls onCallEnded, so every value triggers exactly one of them.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

class PttSession9Collector(
    private val `this$0`: PttSession
) : FlowCollector<Boolean> {
  public override suspend fun emit(value: Boolean) {
    val live = value
    if (live) `this$0`.onCallStarted() else `this$0`.onCallEnded()
  }
}
