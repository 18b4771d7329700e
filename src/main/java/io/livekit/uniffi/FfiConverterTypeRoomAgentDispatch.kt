/*
 * Converts a RoomAgentDispatch to and from a byte buffer as five fields in a fixed order. These
 * are agentName, metadata, restartPolicy as an Int, deployment, and attributes as a string map.
 * Each field goes through its own converter, and read must take them in exactly the order write
 * puts them.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

@Suppress("UNCHECKED_CAST")
internal object FfiConverterTypeRoomAgentDispatch : FfiConverterRustBuffer<RoomAgentDispatch> {
    override fun read(buf: ByteBuffer): RoomAgentDispatch {
        // Values are read by position, so swapping two string reads would silently assign
        // agentName, metadata or deployment to the wrong field.
        return RoomAgentDispatch(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterString.read(buf),
            FfiConverterMapStringString.read(buf)
        )
    }

    /**
     * The total is the sum of the five field sizes, taken in the same order that write uses.
     */
    override fun allocationSize(value: RoomAgentDispatch) = (
            FfiConverterString.allocationSize(value.`agentName`) +
            FfiConverterString.allocationSize(value.`metadata`) +
            FfiConverterInt.allocationSize(value.`restartPolicy`) +
            FfiConverterString.allocationSize(value.`deployment`) +
            FfiConverterMapStringString.allocationSize(value.`attributes`)
    )

    override fun write(value: RoomAgentDispatch, buf: ByteBuffer) {
        FfiConverterString.write(value.`agentName`, buf)
        FfiConverterString.write(value.`metadata`, buf)
        FfiConverterInt.write(value.`restartPolicy`, buf)
        FfiConverterString.write(value.`deployment`, buf)
        FfiConverterMapStringString.write(value.`attributes`, buf)
    }
}
