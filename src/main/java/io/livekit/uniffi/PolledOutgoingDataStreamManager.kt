/*
 * An outgoing stream manager together with the queue its packets are polled from.
 */
package io.livekit.uniffi

data class PolledOutgoingDataStreamManager(
    var manager: OutgoingDataStreamManager,
    var packets: OutgoingPacketQueue,
) {
    companion object
}
