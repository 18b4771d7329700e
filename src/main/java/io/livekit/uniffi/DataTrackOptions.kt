/*
 * What a new data track is published with: a name and an optional schema and frame encoding.
 */
package io.livekit.uniffi

import uniffi.livekit_datatrack.DataTrackFrameEncoding

data class DataTrackOptions(
    var name: String,
    var schema: DataTrackSchemaId?,
    var frameEncoding: DataTrackFrameEncoding?,
) {
    companion object
}
