/*
 * Converts RemoteDataTrackPipelineOptions, whose only field is maxPartialFrames, to and from a
 * byte buffer as one unsigned int.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

@Suppress("UNCHECKED_CAST")
internal object FfiConverterTypeRemoteDataTrackPipelineOptions : FfiConverterRustBuffer<RemoteDataTrackPipelineOptions> {
    override fun read(buf: ByteBuffer): RemoteDataTrackPipelineOptions {
        return RemoteDataTrackPipelineOptions(
            FfiConverterUInt.read(buf)
        )
    }

    /**
     * The total is just the size reported for maxPartialFrames, since it is the only field.
     */
    override fun allocationSize(value: RemoteDataTrackPipelineOptions) = (
            FfiConverterUInt.allocationSize(value.`maxPartialFrames`)
    )

    override fun write(value: RemoteDataTrackPipelineOptions, buf: ByteBuffer) {
        FfiConverterUInt.write(value.`maxPartialFrames`, buf)
    }
}
