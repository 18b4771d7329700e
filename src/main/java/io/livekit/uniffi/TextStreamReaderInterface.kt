/*
 * Suspending reader for a text stream, also exposing its info metadata.
 */
package io.livekit.uniffi

interface TextStreamReaderInterface {
    fun info(): TextStreamInfo

    suspend fun next(): kotlin.String?

    suspend fun readAll(): kotlin.String

    companion object
}
