/*
 * Receives what a LocalDataTrackManager sends out: signal requests for the SFU and packets for the
 * data channel.
 */
package io.livekit.uniffi

interface LocalDataTrackManagerDelegate {
    fun onSignalRequest(request: ByteArray)

    fun onPacketsAvailable(packets: List<ByteArray>)

    companion object
}
