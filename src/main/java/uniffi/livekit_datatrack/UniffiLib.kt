/*
 * Declares the JNA binding object through which Kotlin calls a native Rust library for data track
 * encryption and decryption providers. Its initializer runs once, on first access to the object.
 * It binds every external function below to the native library, registers the decryption and
 * encryption callback interfaces, then runs the common package's initialization. The external
 * functions cover cloning and freeing provider handles, the encrypt and decrypt calls, RustBuffer
 * management, and a poll, cancel, free and complete set for each kind of Rust future result.
 */
package uniffi.livekit_datatrack

import com.sun.jna.Native
import io.livekit.uniffi.ForeignBytes
import io.livekit.uniffi.RustBuffer
import io.livekit.uniffi.UniffiCleaner
import io.livekit.uniffi.UniffiRustCallStatus
import io.livekit.uniffi.UniffiRustFutureContinuationCallback
import io.livekit.uniffi.findLibraryName
import uniffi.livekit_common.uniffiEnsureInitialized

internal object UniffiLib {
    init {
        // JNA direct mapping binds each external fun of this object to the symbol of the same name
        // in the library found for the given component name. Any call to those functions fails
        // until this line has run, so it must stay first.
        Native.register(UniffiLib::class.java, findLibraryName(componentName = "livekit_datatrack"))
        // Both callback registrations run after binding and receive this object, so any native
        // function they reach through it is already linked.
        uniffiCallbackInterfaceDecryptionProvider.register(
            lib = this,
        )
        uniffiCallbackInterfaceEncryptionProvider.register(
            lib = this,
        )
        // Runs last, after this library's functions and callbacks are set up.
        uniffiEnsureInitialized()
    }

    /**
     * Built on first use rather than during init. Kotlin's default lazy mode gives concurrent
     * first accesses one shared instance.
     */
    internal val CLEANER: UniffiCleaner by lazy {
        UniffiCleaner.create()
    }

    /**
     * Provider handles travel as Long, and each handle returned here is later given to the
     * matching free call.
     */
    external fun uniffi_livekit_datatrack_fn_clone_decryptionprovider(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Long

    external fun uniffi_livekit_datatrack_fn_clone_encryptionprovider(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Long

    /**
     * Native errors come back through the status argument rather than as a thrown exception.
     */
    external fun uniffi_livekit_datatrack_fn_free_decryptionprovider(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    external fun uniffi_livekit_datatrack_fn_free_encryptionprovider(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    /**
     * Passes the table of Kotlin callback functions for this provider interface to native code, so
     * Rust can invoke provider methods implemented in Kotlin.
     */
    external fun uniffi_livekit_datatrack_fn_init_callback_vtable_decryptionprovider(`vtable`: UniffiVTableCallbackInterfaceDecryptionProvider): Unit

    external fun uniffi_livekit_datatrack_fn_init_callback_vtable_encryptionprovider(`vtable`: UniffiVTableCallbackInterfaceEncryptionProvider): Unit

    /**
     * ptr is the provider handle. The result is declared as the common package's RustBuffer, while
     * both inputs use this package's type.
     */
    external fun uniffi_livekit_datatrack_fn_method_decryptionprovider_decrypt(`ptr`: Long, `payload`: RustBuffer.ByValue, `senderIdentity`: RustBuffer.ByValue,
    uniffiRustCallStatus: UniffiRustCallStatus): uniffi.livekit_common.RustBuffer.ByValue

    /**
     * Mirrors decrypt with the buffer types swapped: the payload is the common package's
     * RustBuffer and the result is this package's.
     */
    external fun uniffi_livekit_datatrack_fn_method_encryptionprovider_encrypt(`ptr`: Long, `payload`: uniffi.livekit_common.RustBuffer.ByValue,
    uniffiRustCallStatus: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * Allocates a native buffer of the given size and reports failure through the status argument.
     */
    external fun ffi_livekit_datatrack_rustbuffer_alloc(`size`: Long, uniffiRustCallStatus: UniffiRustCallStatus): RustBuffer.ByValue

    external fun ffi_livekit_datatrack_rustbuffer_from_bytes(`bytes`: ForeignBytes.ByValue, uniffiRustCallStatus: UniffiRustCallStatus): RustBuffer.ByValue

    external fun ffi_livekit_datatrack_rustbuffer_free(`buf`: RustBuffer.ByValue, uniffiRustCallStatus: UniffiRustCallStatus): Unit

    /**
     * Takes the buffer by value and returns one with room for at least additional more bytes. The
     * returned buffer replaces the argument, which is not used afterwards.
     */
    external fun ffi_livekit_datatrack_rustbuffer_reserve(`buf`: RustBuffer.ByValue, `additional`: Long, uniffiRustCallStatus: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * Each result type has four functions used in this order. Poll is called with a continuation
     * callback and opaque callbackData until the callback reports readiness. Complete is then
     * called once to read the result and status, and free releases the handle. Cancel stops a
     * future early.
     */
    external fun ffi_livekit_datatrack_rust_future_poll_u8(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_cancel_u8(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_free_u8(`handle`: Long): Unit

    /**
     * Unsigned results come back in a signed JVM type, and the caller reinterprets them; for u8
     * the Byte holds the byte value.
     */
    external fun ffi_livekit_datatrack_rust_future_complete_u8(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Byte

    external fun ffi_livekit_datatrack_rust_future_poll_i8(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_cancel_i8(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_free_i8(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_complete_i8(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Byte

    external fun ffi_livekit_datatrack_rust_future_poll_u16(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_cancel_u16(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_free_u16(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_complete_u16(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Short

    external fun ffi_livekit_datatrack_rust_future_poll_i16(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_cancel_i16(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_free_i16(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_complete_i16(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Short

    external fun ffi_livekit_datatrack_rust_future_poll_u32(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_cancel_u32(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_free_u32(`handle`: Long): Unit

    /**
     * A u32 above Int.MAX_VALUE arrives negative: 4,000,000,000 is returned as -294,967,296, and
     * the caller reads it back as unsigned.
     */
    external fun ffi_livekit_datatrack_rust_future_complete_u32(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Int

    external fun ffi_livekit_datatrack_rust_future_poll_i32(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_cancel_i32(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_free_i32(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_complete_i32(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Int

    external fun ffi_livekit_datatrack_rust_future_poll_u64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_cancel_u64(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_free_u64(`handle`: Long): Unit

    /**
     * The same applies to u64: values at or above 2^63 arrive as a negative Long.
     */
    external fun ffi_livekit_datatrack_rust_future_complete_u64(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Long

    external fun ffi_livekit_datatrack_rust_future_poll_i64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_cancel_i64(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_free_i64(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_complete_i64(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Long

    external fun ffi_livekit_datatrack_rust_future_poll_f32(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_cancel_f32(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_free_f32(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_complete_f32(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Float

    external fun ffi_livekit_datatrack_rust_future_poll_f64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_cancel_f64(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_free_f64(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_complete_f64(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Double

    /**
     * Futures with buffer results complete into a RustBuffer.ByValue of this package's type.
     */
    external fun ffi_livekit_datatrack_rust_future_poll_rust_buffer(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_cancel_rust_buffer(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_free_rust_buffer(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_complete_rust_buffer(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * The void set follows the same poll, complete, free order. Its complete returns Unit, so only
     * the status carries errors.
     */
    external fun ffi_livekit_datatrack_rust_future_poll_void(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_cancel_void(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_free_void(`handle`: Long): Unit

    external fun ffi_livekit_datatrack_rust_future_complete_void(`handle`: Long, uniffiRustCallStatus: UniffiRustCallStatus): Unit

}
