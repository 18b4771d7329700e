/*
 * Sends data streams: whole byte payloads, files and text, or incremental byte and text writers.
 * The packets it produces go to the delegate it was created with, or to its packet queue when it
 * is polled.
 */
package io.livekit.uniffi

/**
 * Wraps a native object by its Long handle. The clone and free functions given to UniffiObject are
 * the ones used for this type's handle: a cloned handle is handed to each method call, and the
 * cleaner frees it.
 */
public open class OutgoingDataStreamManager internal constructor(handle: Long) : UniffiObject(
    handle,
    UniffiLib::uniffi_livekit_uniffi_fn_clone_outgoingdatastreammanager,
    UniffiLib::uniffi_livekit_uniffi_fn_free_outgoingdatastreammanager,
), OutgoingDataStreamManagerInterface {
    /**
     * The native call returns a future handle at once. uniffiRustCallAsync then drives that future
     * with the rust_buffer poll, complete and free functions, because ByteStreamInfo comes back as
     * a serialized record that FfiConverterTypeByteStreamInfo lifts. An error status is turned
     * into DataStreamException by its ErrorHandler.
     */
    @Throws(DataStreamException::class)
    override suspend fun sendBytes(data: ByteArray, options: StreamByteOptions): ByteStreamInfo = uniffiRustCallAsync(
        callWithHandle {
            // Both the payload and the options are lowered into RustBuffers before the handle is
            // passed, so the native side receives them as serialized buffers.
            UniffiLib.uniffi_livekit_uniffi_fn_method_outgoingdatastreammanager_send_bytes(
                it, FfiConverterByteArray.lower(data), FfiConverterTypeStreamByteOptions.lower(options),
            )
        },
        UniffiLib::ffi_livekit_uniffi_rust_future_poll_rust_buffer,
        UniffiLib::ffi_livekit_uniffi_rust_future_complete_rust_buffer,
        UniffiLib::ffi_livekit_uniffi_rust_future_free_rust_buffer,
        FfiConverterTypeByteStreamInfo::lift,
        DataStreamException.ErrorHandler,
    )

    /**
     * Same path as sendBytes, but only the path string crosses, not the file's contents, and the
     * result is again a ByteStreamInfo record.
     */
    @Throws(DataStreamException::class)
    override suspend fun sendFile(path: String, options: StreamByteOptions): ByteStreamInfo = uniffiRustCallAsync(
        callWithHandle {
            UniffiLib.uniffi_livekit_uniffi_fn_method_outgoingdatastreammanager_send_file(
                it, FfiConverterString.lower(path), FfiConverterTypeStreamByteOptions.lower(options),
            )
        },
        UniffiLib::ffi_livekit_uniffi_rust_future_poll_rust_buffer,
        UniffiLib::ffi_livekit_uniffi_rust_future_complete_rust_buffer,
        UniffiLib::ffi_livekit_uniffi_rust_future_free_rust_buffer,
        FfiConverterTypeByteStreamInfo::lift,
        DataStreamException.ErrorHandler,
    )

    /**
     * Same path as sendBytes with a text payload and text options; the record lifted from the
     * buffer is a TextStreamInfo.
     */
    @Throws(DataStreamException::class)
    override suspend fun sendText(text: String, options: StreamTextOptions): TextStreamInfo = uniffiRustCallAsync(
        callWithHandle {
            UniffiLib.uniffi_livekit_uniffi_fn_method_outgoingdatastreammanager_send_text(
                it, FfiConverterString.lower(text), FfiConverterTypeStreamTextOptions.lower(options),
            )
        },
        UniffiLib::ffi_livekit_uniffi_rust_future_poll_rust_buffer,
        UniffiLib::ffi_livekit_uniffi_rust_future_complete_rust_buffer,
        UniffiLib::ffi_livekit_uniffi_rust_future_free_rust_buffer,
        FfiConverterTypeTextStreamInfo::lift,
        DataStreamException.ErrorHandler,
    )

    /**
     * The result is a writer object, which crosses as a handle rather than a buffer. So the u64
     * future functions are used, and FfiConverterTypeByteStreamWriter::lift wraps that handle in a
     * Kotlin object.
     */
    @Throws(DataStreamException::class)
    override suspend fun streamBytes(options: StreamByteOptions): ByteStreamWriter = uniffiRustCallAsync(
        callWithHandle {
            UniffiLib.uniffi_livekit_uniffi_fn_method_outgoingdatastreammanager_stream_bytes(it, FfiConverterTypeStreamByteOptions.lower(options))
        },
        UniffiLib::ffi_livekit_uniffi_rust_future_poll_u64,
        UniffiLib::ffi_livekit_uniffi_rust_future_complete_u64,
        UniffiLib::ffi_livekit_uniffi_rust_future_free_u64,
        FfiConverterTypeByteStreamWriter::lift,
        DataStreamException.ErrorHandler,
    )

    /**
     * Mirrors streamBytes. The u64 handle of the finished future becomes a TextStreamWriter, whose
     * write and close calls then feed this manager's stream.
     */
    @Throws(DataStreamException::class)
    override suspend fun streamText(options: StreamTextOptions): TextStreamWriter = uniffiRustCallAsync(
        callWithHandle {
            UniffiLib.uniffi_livekit_uniffi_fn_method_outgoingdatastreammanager_stream_text(it, FfiConverterTypeStreamTextOptions.lower(options))
        },
        UniffiLib::ffi_livekit_uniffi_rust_future_poll_u64,
        UniffiLib::ffi_livekit_uniffi_rust_future_complete_u64,
        UniffiLib::ffi_livekit_uniffi_rust_future_free_u64,
        FfiConverterTypeTextStreamWriter::lift,
        DataStreamException.ErrorHandler,
    )
}
