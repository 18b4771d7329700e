/*
 * A data stream that finished, with the identity of its sender.
 */
package io.livekit.uniffi

data class ClosedStream(
    var streamId: String,
    var identity: String,
) {
    companion object
}
