/*
 * Names the schema of a data track's frames and the language it is written in.
 */
package io.livekit.uniffi

import uniffi.livekit_datatrack.DataTrackSchemaEncoding

data class DataTrackSchemaId(
    var name: String,
    var encoding: DataTrackSchemaEncoding,
) {
    companion object
}
