/*
 * Transport of an OutgoingDataStreamManager: returns once the packets are handed to the data
 * channel, or throws PacketDeliveryException.
 */
package io.livekit.uniffi

interface OutgoingDataStreamManagerDelegate {
    @Throws(PacketDeliveryException::class)
    suspend fun onPacketsAvailable(packets: List<ByteArray>)

    companion object
}
