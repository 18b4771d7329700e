/*
 * Reads and writes a nullable VideoGrants with a leading byte that flags presence, and the
 * VideoGrants bytes follow only when it is 1.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeVideoGrants : FfiConverterRustBuffer<VideoGrants?> {
    override fun read(buf: ByteBuffer): VideoGrants? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeVideoGrants.read(buf)
    }

    override fun allocationSize(value: VideoGrants?): ULong {
        if (value == null) {
            return 1uL
        } else {
            return 1uL + FfiConverterTypeVideoGrants.allocationSize(value)
        }
    }

    override fun write(value: VideoGrants?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The tag must come before the payload, because read checks it before handing the rest
            // of the buffer on.
            buf.put(1)
            FfiConverterTypeVideoGrants.write(value, buf)
        }
    }
}
