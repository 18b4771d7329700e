/*
 * Suspends until the supplied stats-request function delivers a report through RttStatsCallback;
 * cancelling the caller abandons the wait.
 */
package sn.axisconsulting.ptt.session

import kotlinx.coroutines.suspendCancellableCoroutine
import livekit.org.webrtc.RTCStatsCollectorCallback
import livekit.org.webrtc.RTCStatsReport

internal suspend fun getRttMs(get: (RTCStatsCollectorCallback) -> Unit): RTCStatsReport =
    suspendCancellableCoroutine { c -> get(RttStatsCallback(c)) }
