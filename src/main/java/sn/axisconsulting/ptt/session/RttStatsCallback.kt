/*
 * Resumes a suspended coroutine with the first stats report WebRTC delivers.
 */
package sn.axisconsulting.ptt.session

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import livekit.org.webrtc.RTCStatsCollectorCallback
import livekit.org.webrtc.RTCStatsReport

internal class RttStatsCallback(private val c: CancellableContinuation<RTCStatsReport>) :
    RTCStatsCollectorCallback {
    override fun onStatsDelivered(report: RTCStatsReport) {
        // Reports that arrive after cancellation or after an earlier resume are dropped here.
        if (c.isActive) c.resume(report)
    }
}
