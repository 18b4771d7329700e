/*
 * Passes each Boolean to audio routing's setActive together with the session connection, so
 * routing follows every emitted value.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

internal class AudioRoutingCollector(private val session: PttSession) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        session.audioRouting.setActive(session.connection, value)
    }
}
