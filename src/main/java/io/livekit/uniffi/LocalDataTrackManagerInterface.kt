/*
 * What LocalDataTrackManager offers: feeding it SFU responses, publishing tracks, and building or
 * restarting the publications after a reconnect.
 */
package io.livekit.uniffi

import uniffi.livekit_datatrack.PublishException

public interface LocalDataTrackManagerInterface {
    @Throws(HandleSignalResponseException::class)
    fun handleSfuPublishResponse(res: ByteArray)

    @Throws(HandleSignalResponseException::class)
    fun handleSfuRequestResponse(res: ByteArray)

    suspend fun publishResponsesForSyncState(): List<ByteArray>

    @Throws(PublishException::class)
    suspend fun publishTrack(options: DataTrackOptions): LocalDataTrack

    fun republishTracks()

    companion object
}
