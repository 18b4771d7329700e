/*
 * Converts a PolledIncomingDataStreamManager to and from a byte buffer by delegating each of its
 * two fields, manager then streams, to that field's own converter. Read, allocationSize and write
 * must all keep this same field order.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

@Suppress("UNCHECKED_CAST")
internal object FfiConverterTypePolledIncomingDataStreamManager : FfiConverterRustBuffer<PolledIncomingDataStreamManager> {
    override fun read(buf: ByteBuffer): PolledIncomingDataStreamManager {
        // The constructor arguments are read by position, so the buffer must hold the manager's
        // bytes before the queue's, just as write lays them out.
        return PolledIncomingDataStreamManager(
            FfiConverterTypeIncomingDataStreamManager.read(buf),
            FfiConverterTypeIncomingStreamQueue.read(buf)
        )
    }

    override fun allocationSize(value: PolledIncomingDataStreamManager) = (
            FfiConverterTypeIncomingDataStreamManager.allocationSize(value.`manager`) +
            FfiConverterTypeIncomingStreamQueue.allocationSize(value.`streams`)
    )

    override fun write(value: PolledIncomingDataStreamManager, buf: ByteBuffer) {
        FfiConverterTypeIncomingDataStreamManager.write(value.`manager`, buf)
        FfiConverterTypeIncomingStreamQueue.write(value.`streams`, buf)
    }
}
