/*
 * Forwards each microphone on/off value straight to the session connection's applyMicrophone, with
 * repeats passed through.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

internal class MicrophoneCollector(private val session: PttSession) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        session.connection.applyMicrophone(value)
    }
}
