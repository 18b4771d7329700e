/*
 * Reader of an incoming text stream: its header info, the next chunk (null once the stream has
 * closed), or all of the text at once when the stream ends.
 */
package io.livekit.uniffi

/**
 * Wraps a native reader by handle, with this type's own clone and free functions.
 */
public open class TextStreamReader internal constructor(handle: Long) : UniffiObject(
    handle,
    UniffiLib::uniffi_livekit_uniffi_fn_clone_textstreamreader,
    UniffiLib::uniffi_livekit_uniffi_fn_free_textstreamreader,
), TextStreamReaderInterface {
    /**
     * Synchronous; the header record is lifted from a RustBuffer, so no awaiting is needed.
     */
    override fun info(): TextStreamInfo = FfiConverterTypeTextStreamInfo.lift(callWithHandle {
        uniffiRustCall { status -> UniffiLib.uniffi_livekit_uniffi_fn_method_textstreamreader_info(it, status) }
    })

    /**
     * The buffer holds an optional string. FfiConverterOptionalString lifts it to a chunk, or to
     * null once the stream has closed, so a caller loops until it gets null.
     */
    @Throws(DataStreamException::class)
    override suspend fun next(): String? = uniffiRustCallAsync(
        callWithHandle { UniffiLib.uniffi_livekit_uniffi_fn_method_textstreamreader_next(it) },
        UniffiLib::ffi_livekit_uniffi_rust_future_poll_rust_buffer,
        UniffiLib::ffi_livekit_uniffi_rust_future_complete_rust_buffer,
        UniffiLib::ffi_livekit_uniffi_rust_future_free_rust_buffer,
        FfiConverterOptionalString::lift,
        DataStreamException.ErrorHandler,
    )

    /**
     * Suspends until the native future completes, then lifts the whole text as one String from a
     * rust_buffer result; failures surface as DataStreamException.
     */
    @Throws(DataStreamException::class)
    override suspend fun readAll(): String = uniffiRustCallAsync(
        callWithHandle { UniffiLib.uniffi_livekit_uniffi_fn_method_textstreamreader_read_all(it) },
        UniffiLib::ffi_livekit_uniffi_rust_future_poll_rust_buffer,
        UniffiLib::ffi_livekit_uniffi_rust_future_complete_rust_buffer,
        UniffiLib::ffi_livekit_uniffi_rust_future_free_rust_buffer,
        FfiConverterString::lift,
        DataStreamException.ErrorHandler,
    )
}
