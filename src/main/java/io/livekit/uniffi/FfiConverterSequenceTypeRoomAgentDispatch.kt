/*
 * A list crosses as a 4-byte item count followed by the items.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

/**
 * Each dispatch is read and written through FfiConverterTypeRoomAgentDispatch. If that converter
 * reads more or fewer bytes than it writes, every later item is misread.
 */
public object FfiConverterSequenceTypeRoomAgentDispatch : FfiConverterRustBuffer<List<RoomAgentDispatch>> {
    override fun read(buf: ByteBuffer): List<RoomAgentDispatch> {
        // The count is read first and bounds how many items are decoded; an empty list is four
        // zero bytes.
        val len = buf.getInt()
        return List(len) { FfiConverterTypeRoomAgentDispatch.read(buf) }
    }

    override fun allocationSize(value: List<RoomAgentDispatch>): ULong =
        4UL + value.sumOf { FfiConverterTypeRoomAgentDispatch.allocationSize(it) }

    override fun write(value: List<RoomAgentDispatch>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeRoomAgentDispatch.write(it, buf) }
    }
}
