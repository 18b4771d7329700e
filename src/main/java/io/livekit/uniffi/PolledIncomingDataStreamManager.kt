/*
 * An incoming stream manager together with the queue its opened and closed streams are polled
 * from.
 */
package io.livekit.uniffi

data class PolledIncomingDataStreamManager(
    var manager: IncomingDataStreamManager,
    var streams: IncomingStreamQueue,
) {
    companion object
}
