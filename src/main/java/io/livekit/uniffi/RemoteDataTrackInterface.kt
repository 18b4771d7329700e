/*
 * Declares operations on a remote data track: suspending calls that return a DataTrackStream or
 * await unpublishing, plus synchronous status, metadata and pipeline-option calls.
 */
package io.livekit.uniffi

interface RemoteDataTrackInterface {
    suspend fun `subscribe`(): DataTrackStream

    suspend fun `subscribeWithOptions`(`options`: DataTrackSubscribeOptions): DataTrackStream

    fun `isPublished`(): Boolean

    suspend fun `waitForUnpublish`()

    fun `info`(): DataTrackInfo

    fun `publisherIdentity`(): String

    fun `setPipelineOptions`(`options`: RemoteDataTrackPipelineOptions)

    companion object
}
