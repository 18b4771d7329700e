/*
 * Receive pipeline options of a remote data track: how many partly received frames it keeps.
 */
package io.livekit.uniffi

data class RemoteDataTrackPipelineOptions(
    var maxPartialFrames: UInt,
) {
    companion object
}
