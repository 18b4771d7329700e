/*
 * Defines suspending calls for outgoing data streams: the send methods deliver whole bytes, a file
 * or text and return the stream's info, while the stream methods return writers for incremental
 * sending.
 */
package io.livekit.uniffi

interface OutgoingDataStreamManagerInterface {
    suspend fun sendBytes(
        data: ByteArray,
        options: StreamByteOptions,
    ): ByteStreamInfo

    suspend fun sendFile(
        path: String,
        options: StreamByteOptions,
    ): ByteStreamInfo

    suspend fun sendText(
        text: String,
        options: StreamTextOptions,
    ): TextStreamInfo

    suspend fun streamBytes(
        options: StreamByteOptions,
    ): ByteStreamWriter

    suspend fun streamText(
        options: StreamTextOptions,
    ): TextStreamWriter
    companion object
}
