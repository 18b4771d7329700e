/*
 * Passes every SosUi value it receives to the session's sosAlarm, so the alarm follows the latest
 * SOS state.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector
import sn.axisconsulting.ptt.sos.SosUi

class SosAlarmCollector(
    private val session: PttSession
) : FlowCollector<SosUi> {
  public override suspend fun emit(value: SosUi) {
    session.sosAlarm.update(value)
  }
}
