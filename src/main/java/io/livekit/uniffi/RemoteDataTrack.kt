/*
 * A data track published by a remote participant, handed to RemoteDataTrackManagerDelegate: its
 * info and publisher, subscriptions to its frames, and its receive pipeline options.
 */
package io.livekit.uniffi

import uniffi.livekit_datatrack.DataTrackSubscribeException

/**
 * Wraps a native remote track by handle; the clone and free functions given here are the ones used
 * for this type's handle.
 */
public open class RemoteDataTrack internal constructor(handle: Long) : UniffiObject(
    handle,
    UniffiLib::uniffi_livekit_uniffi_fn_clone_remotedatatrack,
    UniffiLib::uniffi_livekit_uniffi_fn_free_remotedatatrack,
), RemoteDataTrackInterface {
    /**
     * Suspends until the native future yields a DataTrackStream object handle, carried by the u64
     * future functions. Errors come back as DataTrackSubscribeException from the data track
     * package, through an external error handler, because that exception type is defined there and
     * not here.
     */
    @Throws(DataTrackSubscribeException::class)
    override suspend fun subscribe(): DataTrackStream = uniffiRustCallAsync(
        callWithHandle { UniffiLib.uniffi_livekit_uniffi_fn_method_remotedatatrack_subscribe(it) },
        UniffiLib::ffi_livekit_uniffi_rust_future_poll_u64,
        UniffiLib::ffi_livekit_uniffi_rust_future_complete_u64,
        UniffiLib::ffi_livekit_uniffi_rust_future_free_u64,
        FfiConverterTypeDataTrackStream::lift,
        DataTrackSubscribeExceptionExternalErrorHandler,
    )

    /**
     * Like subscribe, but the caller's DataTrackSubscribeOptions are serialized and sent with the
     * handle.
     */
    @Throws(DataTrackSubscribeException::class)
    override suspend fun subscribeWithOptions(options: DataTrackSubscribeOptions): DataTrackStream = uniffiRustCallAsync(
        callWithHandle {
            UniffiLib.uniffi_livekit_uniffi_fn_method_remotedatatrack_subscribe_with_options(it, FfiConverterTypeDataTrackSubscribeOptions.lower(options))
        },
        UniffiLib::ffi_livekit_uniffi_rust_future_poll_u64,
        UniffiLib::ffi_livekit_uniffi_rust_future_complete_u64,
        UniffiLib::ffi_livekit_uniffi_rust_future_free_u64,
        FfiConverterTypeDataTrackStream::lift,
        DataTrackSubscribeExceptionExternalErrorHandler,
    )

    /**
     * Synchronous call. The native side returns a Byte, which FfiConverterBoolean turns into true
     * or false, and uniffiRustCall checks the call status it passes in.
     */
    override fun isPublished(): Boolean = FfiConverterBoolean.lift(callWithHandle {
        uniffiRustCall { status -> UniffiLib.uniffi_livekit_uniffi_fn_method_remotedatatrack_is_published(it, status) }
    })

    /**
     * The void future completes with no value, so the lift is an empty lambda.
     * UniffiNullRustCallStatusErrorHandler is used because no typed error is declared for this
     * call.
     */
    override suspend fun waitForUnpublish(): Unit = uniffiRustCallAsync(
        callWithHandle { UniffiLib.uniffi_livekit_uniffi_fn_method_remotedatatrack_wait_for_unpublish(it) },
        UniffiLib::ffi_livekit_uniffi_rust_future_poll_void,
        UniffiLib::ffi_livekit_uniffi_rust_future_complete_void,
        UniffiLib::ffi_livekit_uniffi_rust_future_free_void,
        {},
        UniffiNullRustCallStatusErrorHandler,
    )

    /**
     * Synchronous; the DataTrackInfo record arrives in a RustBuffer and is lifted field by field.
     */
    override fun info(): DataTrackInfo = FfiConverterTypeDataTrackInfo.lift(callWithHandle {
        uniffiRustCall { status -> UniffiLib.uniffi_livekit_uniffi_fn_method_remotedatatrack_info(it, status) }
    })

    /**
     * Synchronous; the identity string arrives in a RustBuffer.
     */
    override fun publisherIdentity(): String = FfiConverterString.lift(callWithHandle {
        uniffiRustCall { status -> UniffiLib.uniffi_livekit_uniffi_fn_method_remotedatatrack_publisher_identity(it, status) }
    })

    /**
     * The return type is taken from callWithHandle; the native function returns Unit, so this
     * returns nothing.
     */
    override fun setPipelineOptions(options: RemoteDataTrackPipelineOptions) = callWithHandle {
        uniffiRustCall { status ->
            UniffiLib.uniffi_livekit_uniffi_fn_method_remotedatatrack_set_pipeline_options(
                it, FfiConverterTypeRemoteDataTrackPipelineOptions.lower(options), status,
            )
        }
    }
}
