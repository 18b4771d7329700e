/*
 * Options of a data track subscription: how many frames it buffers.
 */
package io.livekit.uniffi

data class DataTrackSubscribeOptions(
    var bufferSize: UInt,
) {
    companion object
}
