/*
 * One frame of a data track: its payload and an optional timestamp set by the sender.
 */
package io.livekit.uniffi

data class DataTrackFrame(
    var payload: ByteArray,
    var userTimestamp: ULong?,
) {
    companion object
}
