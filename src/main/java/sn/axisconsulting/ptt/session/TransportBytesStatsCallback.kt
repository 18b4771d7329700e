/*
 * Hands a WebRTC stats report to a waiting coroutine, resuming it at most once.
 */
package sn.axisconsulting.ptt.session

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import livekit.org.webrtc.RTCStatsCollectorCallback
import livekit.org.webrtc.RTCStatsReport

internal class TransportBytesStatsCallback(
    private val c: CancellableContinuation<RTCStatsReport>,
) : RTCStatsCollectorCallback {
    override fun onStatsDelivered(report: RTCStatsReport) {
        // Reports after cancellation or a prior resume are ignored.
        if (c.isActive) c.resume(report)
    }
}
