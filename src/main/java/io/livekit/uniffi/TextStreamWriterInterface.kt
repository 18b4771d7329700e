/*
 * Suspending writer for a text stream that writes text, reports isOpen and closes, optionally with
 * a reason.
 */
package io.livekit.uniffi

interface TextStreamWriterInterface {
    suspend fun closeStream(): Unit

    suspend fun closeWithReason(reason: kotlin.String): Unit

    fun info(): TextStreamInfo

    suspend fun isOpen(): kotlin.Boolean

    suspend fun write(text: kotlin.String): Unit
    companion object
}
