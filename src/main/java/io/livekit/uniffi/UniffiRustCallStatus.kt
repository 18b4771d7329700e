/*
 * Status slot that every native call fills: a code (0 success, 1 an expected error whose details
 * are in error_buf, 2 an unexpected error or panic with a message) and the error buffer. The
 * field order mirrors the native struct.
 */
package io.livekit.uniffi

import com.sun.jna.Structure

internal const val UNIFFI_CALL_SUCCESS = 0.toByte()
internal const val UNIFFI_CALL_ERROR = 1.toByte()
internal const val UNIFFI_CALL_UNEXPECTED_ERROR = 2.toByte()

@Structure.FieldOrder("code", "error_buf")
public open class UniffiRustCallStatus : Structure() {
    @JvmField public var code: Byte = 0
    @JvmField public var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    public class ByValue : UniffiRustCallStatus(), Structure.ByValue

    public fun isSuccess(): Boolean = code == UNIFFI_CALL_SUCCESS

    public fun isError(): Boolean = code == UNIFFI_CALL_ERROR

    public fun isPanic(): Boolean = code == UNIFFI_CALL_UNEXPECTED_ERROR

    public companion object {
        /**
         * A filled status, as Kotlin returns it to native code at the end of a foreign future.
         */
        public fun create(code: Byte, errorBuf: RustBuffer.ByValue): UniffiRustCallStatus.ByValue =
            ByValue().also {
                it.code = code
                it.error_buf = errorBuf
            }
    }
}
