/*
 * Serializes a nullable RoomConfiguration with a one-byte null marker ahead of the configuration's
 * encoding. Sizing, writing and reading all use the same tag-then-payload layout.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

object FfiConverterOptionalTypeRoomConfiguration : FfiConverterRustBuffer<RoomConfiguration?> {
    override fun read(buf: ByteBuffer): RoomConfiguration? {
        if (buf.get().toInt() == 0) {
          return null
        }
        return FfiConverterTypeRoomConfiguration.read(buf)
    }

    override fun allocationSize(configuration: RoomConfiguration?): ULong {
        if (configuration == null) {
            return 1UL
        } else {
            // For example, a configuration whose own encoding takes 20 bytes needs 21 here, one
            // for the tag.
            return 1UL + FfiConverterTypeRoomConfiguration.allocationSize(configuration)
        }
    }

    override fun write(configuration: RoomConfiguration?, buf: ByteBuffer) {
        if (configuration == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeRoomConfiguration.write(configuration, buf)
        }
    }
}
