/*
 * Told by an IncomingDataStreamManager when a byte or text stream opens, with a reader for it, and
 * when a stream closes.
 */
package io.livekit.uniffi

interface IncomingDataStreamManagerDelegate {
    fun onByteStreamOpened(reader: ByteStreamReader, identity: String)

    fun onTextStreamOpened(reader: TextStreamReader, identity: String)

    fun onStreamClosed(streamId: String, identity: String)

    companion object
}
