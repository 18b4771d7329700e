/*
 * Error handler for calls that declare no error type: an expected-error status from such a call
 * can only be a contract mismatch, so its buffer is freed and an InternalException is returned.
 */
package io.livekit.uniffi

internal object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}
