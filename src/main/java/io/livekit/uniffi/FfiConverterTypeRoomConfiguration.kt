/*
 * Converts a RoomConfiguration to and from a flat byte buffer one field at a time, handing each
 * field to the converter for its type. read rebuilds the record starting at the buffer's current
 * position. allocationSize totals each field's encoded size so a buffer can be sized before
 * encoding, and write appends the fields. All three must visit the fields in the same order,
 * because nothing in the bytes marks where one field ends and the next begins.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeRoomConfiguration: FfiConverterRustBuffer<RoomConfiguration> {
    override fun read(buf: ByteBuffer): RoomConfiguration {
        // The arguments are positional, so their order must match the constructor's. The three
        // UInt reads for emptyTimeout, departureTimeout and maxParticipants, and the two playout
        // delays, would compile in any order yet silently swap values.
        return RoomConfiguration(
            FfiConverterString.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterString.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterSequenceTypeRoomAgentDispatch.read(buf),
        )
    }

    override fun allocationSize(value: RoomConfiguration): ULong = (
            FfiConverterString.allocationSize(value.`name`) +
            FfiConverterUInt.allocationSize(value.`emptyTimeout`) +
            FfiConverterUInt.allocationSize(value.`departureTimeout`) +
            FfiConverterUInt.allocationSize(value.`maxParticipants`) +
            FfiConverterString.allocationSize(value.`metadata`) +
            FfiConverterUInt.allocationSize(value.`minPlayoutDelay`) +
            FfiConverterUInt.allocationSize(value.`maxPlayoutDelay`) +
            FfiConverterBoolean.allocationSize(value.`syncStreams`) +
            FfiConverterSequenceTypeRoomAgentDispatch.allocationSize(value.`agents`)
    )

    override fun write(value: RoomConfiguration, buf: ByteBuffer) {
            FfiConverterString.write(value.`name`, buf)
            FfiConverterUInt.write(value.`emptyTimeout`, buf)
            FfiConverterUInt.write(value.`departureTimeout`, buf)
            FfiConverterUInt.write(value.`maxParticipants`, buf)
            FfiConverterString.write(value.`metadata`, buf)
            FfiConverterUInt.write(value.`minPlayoutDelay`, buf)
            FfiConverterUInt.write(value.`maxPlayoutDelay`, buf)
            FfiConverterBoolean.write(value.`syncStreams`, buf)
            FfiConverterSequenceTypeRoomAgentDispatch.write(value.`agents`, buf)
    }
}
