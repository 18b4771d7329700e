/*
 * Declares the external entry points of a native library so Kotlin code can drive asynchronous
 * native calls and manage native byte buffers. Each asynchronous result type has four functions
 * sharing one Long handle. Poll registers a continuation callback, complete returns the value and
 * reports errors through a call-status argument, cancel abandons the work, and free releases the
 * handle. The buffer functions allocate, grow, convert and release RustBuffer values passed by
 * value. Registration runs once, in the object's initializer, before any of these functions can be
 * called.
 */
package uniffi.livekit_common

import com.sun.jna.Native
import io.livekit.uniffi.ForeignBytes
import io.livekit.uniffi.UniffiRustFutureContinuationCallback
import io.livekit.uniffi.findLibraryName

// JNA bindings for the native livekit_common library
internal object UniffiLib  {
    /**
     * Runs on first access to the object, so the first call to any external function triggers
     * registration; if the library cannot be loaded, that access fails and no function here is
     * usable.
     */
    init {
        // JNA direct mapping binds each external function in this object to the library symbol of
        // the same name, so a Kotlin function name must match the native symbol exactly.
        Native.register(UniffiLib::class.java, findLibraryName(componentName = "livekit_common"))

    }
    
    /**
     * Cancel takes only the handle and returns nothing; in the UniFFI future protocol, cancelling
     * does not release the handle, which still needs the matching free call.
     */
    external fun ffi_livekit_common_rust_future_cancel_f32(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_cancel_f64(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_cancel_i16(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_cancel_i32(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_cancel_i64(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_cancel_i8(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_cancel_rust_buffer(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_cancel_u16(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_cancel_u32(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_cancel_u64(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_cancel_u8(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_cancel_void(`handle`: Long, 
    ): Unit 
        
    /**
     * Complete returns the value directly and writes any error into uniffi_out_err, so the caller
     * must check that status before using the value. Unsigned results arrive in signed Kotlin
     * types: u8 as Byte, u16 as Short, u32 as Int, u64 as Long. A u32 above Int.MAX_VALUE
     * therefore reads as negative; for example, 2^31 reads as Int.MIN_VALUE.
     */
    external fun ffi_livekit_common_rust_future_complete_f32(`handle`: Long, uniffi_out_err: UniffiRustCallStatus, 
    ): Float 
        
    external fun ffi_livekit_common_rust_future_complete_f64(`handle`: Long, uniffi_out_err: UniffiRustCallStatus, 
    ): Double 
        
    external fun ffi_livekit_common_rust_future_complete_i16(`handle`: Long, uniffi_out_err: UniffiRustCallStatus, 
    ): Short 
        
    external fun ffi_livekit_common_rust_future_complete_i32(`handle`: Long, uniffi_out_err: UniffiRustCallStatus, 
    ): Int 
        
    external fun ffi_livekit_common_rust_future_complete_i64(`handle`: Long, uniffi_out_err: UniffiRustCallStatus, 
    ): Long 
        
    external fun ffi_livekit_common_rust_future_complete_i8(`handle`: Long, uniffi_out_err: UniffiRustCallStatus, 
    ): Byte 
        
    external fun ffi_livekit_common_rust_future_complete_rust_buffer(`handle`: Long, uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue 
        
    external fun ffi_livekit_common_rust_future_complete_u16(`handle`: Long, uniffi_out_err: UniffiRustCallStatus, 
    ): Short 
        
    external fun ffi_livekit_common_rust_future_complete_u32(`handle`: Long, uniffi_out_err: UniffiRustCallStatus, 
    ): Int 
        
    external fun ffi_livekit_common_rust_future_complete_u64(`handle`: Long, uniffi_out_err: UniffiRustCallStatus, 
    ): Long 
        
    external fun ffi_livekit_common_rust_future_complete_u8(`handle`: Long, uniffi_out_err: UniffiRustCallStatus, 
    ): Byte 
        
    /**
     * With a Unit result, the status argument is the only way a failure comes back.
     */
    external fun ffi_livekit_common_rust_future_complete_void(`handle`: Long, uniffi_out_err: UniffiRustCallStatus, 
    ): Unit 
        
    /**
     * Free releases the handle; afterwards the same Long must not be passed to poll, complete or
     * cancel.
     */
    external fun ffi_livekit_common_rust_future_free_f32(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_free_f64(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_free_i16(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_free_i32(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_free_i64(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_free_i8(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_free_rust_buffer(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_free_u16(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_free_u32(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_free_u64(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_free_u8(`handle`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_free_void(`handle`: Long, 
    ): Unit 
        
    /**
     * Poll passes a callback and an opaque callbackData Long, which comes back to the callback so
     * the Kotlin side can find the waiting caller to resume. Poll is repeated until the callback
     * signals readiness, and only then is complete called.
     */
    external fun ffi_livekit_common_rust_future_poll_f32(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_poll_f64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_poll_i16(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_poll_i32(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_poll_i64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_poll_i8(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_poll_rust_buffer(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_poll_u16(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_poll_u32(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_poll_u64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_poll_u8(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit 
        
    external fun ffi_livekit_common_rust_future_poll_void(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long, 
    ): Unit 
        
    /**
     * The size is a byte count as a Long; failures are reported in uniffi_out_err rather than
     * thrown across the native boundary.
     */
    external fun ffi_livekit_common_rustbuffer_alloc(`size`: Long, uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue 
        
    /**
     * The buffer is passed by value, so after freeing, the Kotlin struct still holds the old
     * pointer and must not be read or freed again.
     */
    external fun ffi_livekit_common_rustbuffer_free(`buf`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus, 
    ): Unit 
        
    /**
     * Turns a ForeignBytes view into a RustBuffer returned by value, which is later released
     * through rustbuffer_free.
     */
    external fun ffi_livekit_common_rustbuffer_from_bytes(`bytes`: ForeignBytes.ByValue, uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue 
        
    /**
     * The caller keeps the returned buffer rather than the one passed in, because the returned
     * struct carries the capacity after room for additional bytes is reserved.
     */
    external fun ffi_livekit_common_rustbuffer_reserve(`buf`: RustBuffer.ByValue,`additional`: Long, uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue 
        
    
}
