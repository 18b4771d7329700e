/*
 * Declares an interface that closes a stream and suspends to return incoming opened or closed
 * streams, each nullable.
 */
package io.livekit.uniffi

public interface IncomingStreamQueueInterface {
    
    fun `closeStream`()
    
    suspend fun `nextClosedStream`(): ClosedStream?
    
    suspend fun `nextOpenedStream`(): OpenedStream?
    
    companion object
}
