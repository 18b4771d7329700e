/*
 * Suspends the caller until get's callback delivers a stats report; cancelling abandons the wait
 * but does not stop the request.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.suspendCancellableCoroutine
import livekit.org.webrtc.RTCStatsCollectorCallback
import livekit.org.webrtc.RTCStatsReport

internal suspend fun getTransportBytesReport(
    get: (RTCStatsCollectorCallback) -> Unit,
): RTCStatsReport = suspendCancellableCoroutine { c ->
    get(TransportBytesStatsCallback(c))
}
