/*
 * Description of a published data track: its id, name, whether it is end-to-end encrypted, and its
 * optional schema and frame encoding.
 */
package io.livekit.uniffi

import uniffi.livekit_datatrack.DataTrackFrameEncoding

data class DataTrackInfo(
    var sid: String,
    var name: String,
    var usesE2ee: Boolean,
    var schema: DataTrackSchemaId?,
    var frameEncoding: DataTrackFrameEncoding?,
) {
    companion object
}
