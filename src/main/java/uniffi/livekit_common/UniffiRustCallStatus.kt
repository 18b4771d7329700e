/*
 * Status slot of the livekit_common native calls: a code (0 success) and an error buffer of this
 * library's RustBuffer type.
 */
package uniffi.livekit_common

import com.sun.jna.Structure

@Structure.FieldOrder("code", "error_buf")
public open class UniffiRustCallStatus : Structure() {
    @JvmField public var code: Byte = 0
    @JvmField public var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    class ByValue : UniffiRustCallStatus(), Structure.ByValue
}
