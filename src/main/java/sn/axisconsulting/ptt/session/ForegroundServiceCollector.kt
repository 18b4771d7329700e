/*
 * Acts only on false values, stopping the service with the application; true values are ignored,
 * so this never starts it.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.flow.FlowCollector

// Stops the foreground service once the session is disconnected.
internal class ForegroundServiceCollector(private val session: PttSession) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) PttForegroundService.stop(session.application)
    }
}
