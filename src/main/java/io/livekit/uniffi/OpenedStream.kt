/*
 * An incoming data stream that has opened, with a reader for bytes or for text.
 */
package io.livekit.uniffi

data class OpenedStream(
    var identity: String,
    var byteReader: ByteStreamReader?,
    var textReader: TextStreamReader?,
) {
    companion object
}
