/*
 * Receives signal requests from a remote data track manager and learns of remote data tracks being
 * published and unpublished.
 */
package io.livekit.uniffi

interface RemoteDataTrackManagerDelegate {
    fun onSignalRequest(request: ByteArray)

    fun onTrackPublished(track: RemoteDataTrack)

    fun onTrackUnpublished(sid: String)

    companion object
}
