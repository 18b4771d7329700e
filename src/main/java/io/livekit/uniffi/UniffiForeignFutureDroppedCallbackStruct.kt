/*
 * A native struct that pairs a foreign future handle with the callback that frees it. The ByValue
 * subclass lets the struct cross JNA boundaries by value, and uniffiSetValue overwrites both
 * fields from another instance.
 */
package io.livekit.uniffi

import com.sun.jna.Structure

// Handle of a foreign future together with the callback used to free it.
@Structure.FieldOrder("handle", "free")
internal open class UniffiForeignFutureDroppedCallbackStruct(
    @JvmField var handle: Long = 0,
    @JvmField var free: UniffiForeignFutureDroppedCallback? = null,
) : Structure() {
    /**
     * Native signatures that take this struct directly, rather than through a pointer, use this
     * form.
     */
    class UniffiByValue(
        handle: Long = 0,
        free: UniffiForeignFutureDroppedCallback? = null,
    ) : UniffiForeignFutureDroppedCallbackStruct(handle, free), Structure.ByValue

    internal fun uniffiSetValue(other: UniffiForeignFutureDroppedCallbackStruct) {
        handle = other.handle
        free = other.free
    }
}
