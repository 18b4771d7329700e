/*
 * Unpacks each (mic, remote voice) pair into setVoice's two arguments, first then second, on the
 * session's audio routing.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

internal class VoiceRoutingCollector(private val session: PttSession) :
    FlowCollector<Pair<Boolean, Boolean>> {
    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        session.audioRouting.setVoice(value.first, value.second)
    }
}
