/*
 * Converter for an interface that Kotlin implements and native code calls back: lowering stores
 * the object in the handle map and passes its handle, lifting looks the handle up again. Native
 * code releases each handle through the vtable's free slot.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public abstract class FfiConverterCallbackInterface<CallbackInterface : Any> : FfiConverter<CallbackInterface, Long> {
    internal val handleMap = UniffiHandleMap<CallbackInterface>()

    override fun lift(value: Long): CallbackInterface = handleMap.get(value)

    override fun read(buf: ByteBuffer): CallbackInterface = lift(buf.getLong())

    override fun lower(value: CallbackInterface): Long = handleMap.insert(value)

    override fun allocationSize(value: CallbackInterface): ULong = 8UL

    override fun write(value: CallbackInterface, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
