/*
 * Queue of a polled incoming stream manager: waits for the next opened or closed stream (null once
 * the queue is closed), and closes the queue.
 */
package io.livekit.uniffi

/**
 * Wraps the native queue handle. Each method borrows the handle through callWithHandle, and the
 * two next methods suspend while the native side waits.
 */
public open class IncomingStreamQueue internal constructor(handle: Long) : UniffiObject(
    handle,
    UniffiLib::uniffi_livekit_uniffi_fn_clone_incomingstreamqueue,
    UniffiLib::uniffi_livekit_uniffi_fn_free_incomingstreamqueue,
), IncomingStreamQueueInterface {
    /**
     * Runs the native close on the calling thread through uniffiRustCall, without suspending.
     */
    override fun closeStream() = callWithHandle {
        uniffiRustCall { status -> UniffiLib.uniffi_livekit_uniffi_fn_method_incomingstreamqueue_close(it, status) }
    }

    /**
     * The native future is created as soon as this is called and then driven to completion. Its
     * RustBuffer result is lifted by the optional converter, so a zero tag gives null. The null
     * error handler means no declared error type is decoded.
     */
    override suspend fun nextClosedStream(): ClosedStream? = uniffiRustCallAsync(
        callWithHandle { UniffiLib.uniffi_livekit_uniffi_fn_method_incomingstreamqueue_next_closed_stream(it) },
        UniffiLib::ffi_livekit_uniffi_rust_future_poll_rust_buffer,
        UniffiLib::ffi_livekit_uniffi_rust_future_complete_rust_buffer,
        UniffiLib::ffi_livekit_uniffi_rust_future_free_rust_buffer,
        FfiConverterOptionalTypeClosedStream::lift,
        UniffiNullRustCallStatusErrorHandler,
    )

    /**
     * Follows the same flow as nextClosedStream but lifts an optional OpenedStream instead.
     */
    override suspend fun nextOpenedStream(): OpenedStream? = uniffiRustCallAsync(
        callWithHandle { UniffiLib.uniffi_livekit_uniffi_fn_method_incomingstreamqueue_next_opened_stream(it) },
        UniffiLib::ffi_livekit_uniffi_rust_future_poll_rust_buffer,
        UniffiLib::ffi_livekit_uniffi_rust_future_complete_rust_buffer,
        UniffiLib::ffi_livekit_uniffi_rust_future_free_rust_buffer,
        FfiConverterOptionalTypeOpenedStream::lift,
        UniffiNullRustCallStatusErrorHandler,
    )
}
