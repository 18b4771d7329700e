/*
 * Writer of an outgoing text stream, returned by OutgoingDataStreamManager.streamText: appends
 * text, tells whether the stream is still open, and closes it normally or with a reason.
 */
package io.livekit.uniffi

/**
 * Wraps a native writer by handle, with this type's own clone and free functions.
 */
public open class TextStreamWriter internal constructor(handle: Long) : UniffiObject(
    handle,
    UniffiLib::uniffi_livekit_uniffi_fn_clone_textstreamwriter,
    UniffiLib::uniffi_livekit_uniffi_fn_free_textstreamwriter,
), TextStreamWriterInterface {
    /**
     * Calls the native close method. It is a void future, so the lift is an empty lambda, and
     * failures are lifted to DataStreamException.
     */
    @Throws(DataStreamException::class)
    override suspend fun closeStream(): Unit = uniffiRustCallAsync(
        callWithHandle { UniffiLib.uniffi_livekit_uniffi_fn_method_textstreamwriter_close(it) },
        UniffiLib::ffi_livekit_uniffi_rust_future_poll_void,
        UniffiLib::ffi_livekit_uniffi_rust_future_complete_void,
        UniffiLib::ffi_livekit_uniffi_rust_future_free_void,
        {},
        DataStreamException.ErrorHandler,
    )

    /**
     * Same as closeStream, but also sends the reason string to the native close_with_reason
     * method.
     */
    @Throws(DataStreamException::class)
    override suspend fun closeWithReason(reason: String): Unit = uniffiRustCallAsync(
        callWithHandle {
            // The reason is lowered into a RustBuffer next to the writer's handle.
            UniffiLib.uniffi_livekit_uniffi_fn_method_textstreamwriter_close_with_reason(it, FfiConverterString.lower(reason))
        },
        UniffiLib::ffi_livekit_uniffi_rust_future_poll_void,
        UniffiLib::ffi_livekit_uniffi_rust_future_complete_void,
        UniffiLib::ffi_livekit_uniffi_rust_future_free_void,
        {},
        DataStreamException.ErrorHandler,
    )

    /**
     * Synchronous, unlike the other methods here; the TextStreamInfo record is lifted from a
     * RustBuffer.
     */
    override fun info(): TextStreamInfo = FfiConverterTypeTextStreamInfo.lift(callWithHandle {
        uniffiRustCall { status -> UniffiLib.uniffi_livekit_uniffi_fn_method_textstreamwriter_info(it, status) }
    })

    /**
     * Async even though it only queries state. The native future yields an i8 that
     * FfiConverterBoolean lifts, and no typed error is declared, so
     * UniffiNullRustCallStatusErrorHandler is used.
     */
    override suspend fun isOpen(): Boolean = uniffiRustCallAsync(
        callWithHandle { UniffiLib.uniffi_livekit_uniffi_fn_method_textstreamwriter_is_open(it) },
        UniffiLib::ffi_livekit_uniffi_rust_future_poll_i8,
        UniffiLib::ffi_livekit_uniffi_rust_future_complete_i8,
        UniffiLib::ffi_livekit_uniffi_rust_future_free_i8,
        FfiConverterBoolean::lift,
        UniffiNullRustCallStatusErrorHandler,
    )

    /**
     * Each call lowers the text into a RustBuffer and awaits its own void future, so a failed
     * write throws DataStreamException from that call alone.
     */
    @Throws(DataStreamException::class)
    override suspend fun write(text: String): Unit = uniffiRustCallAsync(
        callWithHandle { UniffiLib.uniffi_livekit_uniffi_fn_method_textstreamwriter_write(it, FfiConverterString.lower(text)) },
        UniffiLib::ffi_livekit_uniffi_rust_future_poll_void,
        UniffiLib::ffi_livekit_uniffi_rust_future_complete_void,
        UniffiLib::ffi_livekit_uniffi_rust_future_free_void,
        {},
        DataStreamException.ErrorHandler,
    )
}
