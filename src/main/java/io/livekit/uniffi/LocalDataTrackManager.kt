/*
 * Wraps a Rust-side local data track manager behind a handle, so Kotlin code can feed it SFU
 * signal responses, publish data tracks and ask for republishing. Each public method goes through
 * callWithHandle, which raises a shared call counter, clones the handle for one Rust call and
 * lowers the count afterwards. destroy or close drops the initial count, and whichever decrement
 * reaches zero runs the cleaner, whose action frees the Rust object. Async methods hand back a
 * Rust future that is polled, completed and freed through paired callbacks, and its result is then
 * lifted into Kotlin types.
 */
package io.livekit.uniffi

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import uniffi.livekit_common.Disposable
import uniffi.livekit_datatrack.EncryptionProvider
import uniffi.livekit_datatrack.NoHandle
import uniffi.livekit_datatrack.PublishException

public open class LocalDataTrackManager : Disposable, AutoCloseable, LocalDataTrackManagerInterface {

    /**
     * @suppress
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // Registering with the cleaner frees the Rust object on an explicit clean or once this
        // wrapper becomes unreachable. The action holds only the handle, not this, so it cannot
        // keep the wrapper alive.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // A zero handle marks the fake object. uniffiCloneHandle rejects it, UniffiCleanAction
        // skips it, and with no cleanable, destroy has nothing to run.
        this.handle = 0
        this.cleanable = null
    }

    /**
     * Create a new [`LocalDataTrackManager`]
     * 
     * The `encryptionProvider` is optional and may be null.
     */
    constructor(`delegate`: LocalDataTrackManagerDelegate, `encryptionProvider`: EncryptionProvider?) :
        this(UniffiWithHandle, 
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_livekit_uniffi_fn_constructor_localdatatrackmanager_new(
        FfiConverterTypeLocalDataTrackManagerDelegate.lower(`delegate`),FfiConverterOptionalTypeEncryptionProvider.lower(`encryptionProvider`),_status)
}
    ) {
        
    }
    /**
     * The call counter starts at 1. `destroy()` drops that initial count once, and every call made
     * through `callWithHandle` holds one more count while it runs. The Rust object is freed when
     * the count reaches zero, so it is never freed while a call is still using it.
     */

    /**
     * @suppress
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
	        // Reached only when no callWithHandle block is running; otherwise the last call to
	        // finish sees zero and cleans instead.
	        cleanable?.clean()
	    }
        }
    }

    /**
     * @suppress
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Guards destroy so that repeated calls, such as destroy followed by close, lower the counter
     * only once.
     */
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Zero means the Rust object has been released, and callWithHandle refuses to start new calls
     * at that point.
     */
    private val callCounter = AtomicLong(1)

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    /**
     * @suppress
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get() 
            // Example: after destroy with no calls running, the count is 0 and the call fails
            // here. If one call is running at destroy, the count goes from 2 to 1, so a new call
            // can still start and move it back to 2.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Caps the counter so that c + 1 can never wrap to a negative value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a freshly cloned handle rather than handle itself, so each Rust call
            // receives its own reference.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
	        cleanable?.clean()
	    }
        }
    }

    /**
     * @suppress
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_EXPRESSION")
    // Asks Rust for a new handle to the same object, to be passed to a single Rust method call
    // without keeping a reference to the `LocalDataTrackManager` instance itself.
    public fun uniffiCloneHandle(): Long {
        // A NoHandle object has no Rust object to clone, so this fails at once instead of passing
        // zero across.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_livekit_uniffi_fn_clone_localdatatrackmanager(handle, status)
        }
    }

    /**
     * Handle a SfuPublishResponse signal message
     */
    @Throws(HandleSignalResponseException::class)override fun `handleSfuPublishResponse`(`res`: kotlin.ByteArray) =
        callWithHandle {
    // Rust errors surface as HandleSignalResponseException. The response bytes are passed through
    // without being parsed in Kotlin.
    uniffiRustCallWithError(HandleSignalResponseException) { _status ->
    UniffiLib.uniffi_livekit_uniffi_fn_method_localdatatrackmanager_handle_sfu_publish_response(it, FfiConverterByteArray.lower(`res`),_status)
}
    }
    

    /**
     * Handle a SfuRequestResponse signal message
     */
    @Throws(HandleSignalResponseException::class)override fun `handleSfuRequestResponse`(`res`: kotlin.ByteArray) =
        callWithHandle {
    uniffiRustCallWithError(HandleSignalResponseException) { _status ->
    UniffiLib.uniffi_livekit_uniffi_fn_method_localdatatrackmanager_handle_sfu_request_response(it, FfiConverterByteArray.lower(`res`),_status)
}
    }
    

    /**
     * Builds the publish responses for a sync state.
     */
    override suspend fun `publishResponsesForSyncState`() : List<kotlin.ByteArray> {
        // callWithHandle covers only the creation of the Rust future. Polling, completion and
        // freeing go through the rust_buffer callbacks, and the buffer is lifted into a list of
        // byte arrays.
        return uniffiRustCallAsync(
    callWithHandle {
        UniffiLib.uniffi_livekit_uniffi_fn_method_localdatatrackmanager_publish_responses_for_sync_state(
            it
        )
    },
    { future, callback, continuation -> UniffiLib.ffi_livekit_uniffi_rust_future_poll_rust_buffer(future, callback, continuation) },
    { future, continuation -> UniffiLib.ffi_livekit_uniffi_rust_future_complete_rust_buffer(future, continuation) },
    { future -> UniffiLib.ffi_livekit_uniffi_rust_future_free_rust_buffer(future) },
    // lift function
    { FfiConverterSequenceTypeBytes.lift(it) },
    // Error FFI converter
    UniffiNullRustCallStatusErrorHandler,
    )
    }

    

    /**
     * Publishes a data track over the connected room.
     */
    @Throws(PublishException::class)override suspend fun `publishTrack`(`options`: DataTrackOptions) : LocalDataTrack {
        // The future resolves to a u64 that FfiConverterTypeLocalDataTrack lifts into the returned
        // track. Failures pass through PublishExceptionExternalErrorHandler to become
        // PublishException.
        return uniffiRustCallAsync(
    callWithHandle {
        UniffiLib.uniffi_livekit_uniffi_fn_method_localdatatrackmanager_publish_track(
            it,
            FfiConverterTypeDataTrackOptions.lower(`options`),
        )
    },
    { future, callback, continuation -> UniffiLib.ffi_livekit_uniffi_rust_future_poll_u64(future, callback, continuation) },
    { future, continuation -> UniffiLib.ffi_livekit_uniffi_rust_future_complete_u64(future, continuation) },
    { future -> UniffiLib.ffi_livekit_uniffi_rust_future_free_u64(future) },
    // lift function
    { FfiConverterTypeLocalDataTrack.lift(it) },
    // Error FFI converter
    PublishExceptionExternalErrorHandler,
    )
    }

    

    /**
     * Attempts to mark all previously published tracks for republishing.
     */
    override fun `republishTracks`() =
        callWithHandle {
    // Runs synchronously and returns Unit, with only the general Rust call status checked.
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_livekit_uniffi_fn_method_localdatatrackmanager_republish_tracks(it, _status)
}
    }
    

    public companion object

    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // Zero marks a NoHandle object, which owns no Rust object to free.
            if (handle == 0L) {
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_livekit_uniffi_fn_free_localdatatrackmanager(handle, status)
            }
        }
    }
    
}
