/*
 * A borrowed view of Kotlin-owned bytes ({len, data}) handed to the native rustbuffer_from_bytes
 * functions, which copy them into a new RustBuffer.
 */
package io.livekit.uniffi

import com.sun.jna.Pointer
import com.sun.jna.Structure

@Structure.FieldOrder("len", "data")
internal open class ForeignBytes : Structure() {
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null

    class ByValue : ForeignBytes(), Structure.ByValue
}
