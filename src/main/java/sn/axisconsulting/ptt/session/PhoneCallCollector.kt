/*
 * Routes a Boolean liveness signal to the session. A true value calls onCallStarted and a false
 * value calls onCallEnded, so every value triggers exactly one of them.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

class PhoneCallCollector(
    private val session: PttSession
) : FlowCollector<Boolean> {
  public override suspend fun emit(value: Boolean) {
    if (value) session.onCallStarted() else session.onCallEnded()
  }
}
