/*
 * Converts a PolledOutgoingDataStreamManager to and from a byte buffer by passing its manager and
 * then its packets to their own converters. The three methods share one fixed field order, so
 * changing one of them means changing all three.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

@Suppress("UNCHECKED_CAST")
internal object FfiConverterTypePolledOutgoingDataStreamManager : FfiConverterRustBuffer<PolledOutgoingDataStreamManager> {
    override fun read(buf: ByteBuffer): PolledOutgoingDataStreamManager {
        return PolledOutgoingDataStreamManager(
            FfiConverterTypeOutgoingDataStreamManager.read(buf),
            FfiConverterTypeOutgoingPacketQueue.read(buf)
        )
    }

    /**
     * The total is the manager's size plus the packet queue's size, giving write enough room for
     * both fields back to back.
     */
    override fun allocationSize(value: PolledOutgoingDataStreamManager) = (
            FfiConverterTypeOutgoingDataStreamManager.allocationSize(value.`manager`) +
            FfiConverterTypeOutgoingPacketQueue.allocationSize(value.`packets`)
    )

    override fun write(value: PolledOutgoingDataStreamManager, buf: ByteBuffer) {
        FfiConverterTypeOutgoingDataStreamManager.write(value.`manager`, buf)
        FfiConverterTypeOutgoingPacketQueue.write(value.`packets`, buf)
    }
}
