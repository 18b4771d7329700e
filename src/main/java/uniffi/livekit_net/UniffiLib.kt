/*
 * Binds the Rust livekit_net native library to Kotlin through JNA direct mapping, declaring each
 * exported symbol as an external function on one singleton. The object's initializer loads the
 * library once and registers the three callback interfaces, which let the native side call back
 * into Kotlin HTTP and WebSocket clients. Synchronous calls report failure through a
 * UniffiRustCallStatus passed as the last argument. Async calls instead return a Long future
 * handle, which is then driven through the poll, complete and free functions for its result type.
 * Objects cross the boundary as Long handles, and byte payloads as RustBuffer values.
 */
package uniffi.livekit_net

import com.sun.jna.Native
import io.livekit.uniffi.ForeignBytes
import io.livekit.uniffi.RustBuffer
import io.livekit.uniffi.UniffiCleaner
import io.livekit.uniffi.UniffiRustCallStatus
import io.livekit.uniffi.UniffiRustFutureContinuationCallback
import io.livekit.uniffi.findLibraryName

internal object UniffiLib {
    init {
        // Native.register attaches every external fun in this class to the library named by
        // findLibraryName; it must run before any of them is called, or the JVM throws
        // UnsatisfiedLinkError on first use.
        Native.register(UniffiLib::class.java, findLibraryName(componentName = "livekit_net"))
        
        // These run after Native.register, so any external function they reach is already bound,
        // and since they sit in the initializer they complete before any other member of UniffiLib
        // is used.
        uniffiCallbackInterfaceHttpClient.register(this)
        uniffiCallbackInterfaceWsClient.register(this)
        uniffiCallbackInterfaceWsConnection.register(this)
    }

    // The Cleaner for the whole library
    internal val CLEANER: UniffiCleaner by lazy {
        // Built only on first access of CLEANER, not when the library loads.
        UniffiCleaner.create()
    }

    /**
     * Clone returns another handle for the object behind handle; every handle, cloned or not, must
     * later go once to the matching free function.
     */
    external fun uniffi_livekit_net_fn_clone_httpclient(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_livekit_net_fn_clone_wsclient(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_livekit_net_fn_clone_wsconnection(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_livekit_net_fn_free_httpclient(`handle`: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_livekit_net_fn_free_wsclient(`handle`: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_livekit_net_fn_free_wsconnection(`handle`: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_livekit_net_fn_func_has_http_client(uniffi_out_err: UniffiRustCallStatus): Byte
    external fun uniffi_livekit_net_fn_func_has_ws_client(uniffi_out_err: UniffiRustCallStatus): Byte
    /**
     * Async functions take no call status: they return a future handle, and any error only
     * surfaces when the matching complete function is called.
     */
    external fun uniffi_livekit_net_fn_func_self_test_http_get(`url`: RustBuffer.ByValue): Long
    external fun uniffi_livekit_net_fn_func_self_test_ws_echo(`url`: RustBuffer.ByValue,`payload`: RustBuffer.ByValue): Long
    external fun uniffi_livekit_net_fn_func_set_http_client(`client`: Long, uniffi_out_err: UniffiRustCallStatus)
    external fun uniffi_livekit_net_fn_func_set_ws_client(`client`: Long, uniffi_out_err: UniffiRustCallStatus)
    /**
     * Hands the native side a vtable of Kotlin callbacks; JNA callbacks stop working once
     * garbage-collected, so the struct must stay referenced while native code may call through it.
     */
    external fun uniffi_livekit_net_fn_init_callback_vtable_httpclient(`vtable`: UniffiVTableCallbackInterfaceHttpClient)
    external fun uniffi_livekit_net_fn_init_callback_vtable_wsclient(`vtable`: UniffiVTableCallbackInterfaceWsClient)
    external fun uniffi_livekit_net_fn_init_callback_vtable_wsconnection(`vtable`: UniffiVTableCallbackInterfaceWsConnection)
    /**
     * Method calls take the object handle as ptr first, then the lowered arguments, with method,
     * url, headers and body each carried in a RustBuffer.
     */
    external fun uniffi_livekit_net_fn_method_httpclient_request(`ptr`: Long,`method`: RustBuffer.ByValue,`url`: RustBuffer.ByValue,`headers`: RustBuffer.ByValue,`body`: RustBuffer.ByValue): Long
    external fun uniffi_livekit_net_fn_method_wsclient_connect(`ptr`: Long,`url`: RustBuffer.ByValue,`headers`: RustBuffer.ByValue,`timeoutMs`: Long): Long
    external fun uniffi_livekit_net_fn_method_wsconnection_close(`ptr`: Long): Long
    external fun uniffi_livekit_net_fn_method_wsconnection_recv(`ptr`: Long): Long
    external fun uniffi_livekit_net_fn_method_wsconnection_send(`ptr`: Long,`frame`: RustBuffer.ByValue): Long
    /**
     * Buffers returned here are owned by the Rust allocator, and each must go back through
     * rustbuffer_free exactly once.
     */
    external fun ffi_livekit_net_rustbuffer_alloc(`size`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Copies the bytes that ForeignBytes describes into a new Rust-owned buffer.
     */
    external fun ffi_livekit_net_rustbuffer_from_bytes(`bytes`: ForeignBytes.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun ffi_livekit_net_rustbuffer_free(`buf`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    /**
     * Returns a buffer value with room for additional more bytes, which takes the place of buf
     * from then on.
     */
    external fun ffi_livekit_net_rustbuffer_reserve(`buf`: RustBuffer.ByValue,`additional`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Each result type has four functions used in order: poll with a continuation callback and
     * callbackData until the callback reports readiness, then complete once to read the value and
     * status, then free once; cancel stops the future early.
     */
    external fun ffi_livekit_net_rust_future_poll_u8(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    external fun ffi_livekit_net_rust_future_cancel_u8(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_free_u8(`handle`: Long): Unit
    /**
     * Unsigned results arrive in the signed JVM type of the same width, so u8 comes back as Byte,
     * u16 as Short, u32 as Int and u64 as Long, and callers convert them to the unsigned type.
     */
    external fun ffi_livekit_net_rust_future_complete_u8(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun ffi_livekit_net_rust_future_poll_i8(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    external fun ffi_livekit_net_rust_future_cancel_i8(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_free_i8(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_complete_i8(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    external fun ffi_livekit_net_rust_future_poll_u16(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    external fun ffi_livekit_net_rust_future_cancel_u16(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_free_u16(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_complete_u16(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Short
    external fun ffi_livekit_net_rust_future_poll_i16(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    external fun ffi_livekit_net_rust_future_cancel_i16(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_free_i16(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_complete_i16(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Short
    external fun ffi_livekit_net_rust_future_poll_u32(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    external fun ffi_livekit_net_rust_future_cancel_u32(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_free_u32(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_complete_u32(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Int
    external fun ffi_livekit_net_rust_future_poll_i32(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    external fun ffi_livekit_net_rust_future_cancel_i32(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_free_i32(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_complete_i32(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Int
    external fun ffi_livekit_net_rust_future_poll_u64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    external fun ffi_livekit_net_rust_future_cancel_u64(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_free_u64(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_complete_u64(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun ffi_livekit_net_rust_future_poll_i64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    external fun ffi_livekit_net_rust_future_cancel_i64(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_free_i64(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_complete_i64(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun ffi_livekit_net_rust_future_poll_f32(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    external fun ffi_livekit_net_rust_future_cancel_f32(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_free_f32(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_complete_f32(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Float
    external fun ffi_livekit_net_rust_future_poll_f64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    external fun ffi_livekit_net_rust_future_cancel_f64(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_free_f64(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_complete_f64(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Double
    external fun ffi_livekit_net_rust_future_poll_rust_buffer(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    external fun ffi_livekit_net_rust_future_cancel_rust_buffer(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_free_rust_buffer(`handle`: Long): Unit
    /**
     * The RustBuffer returned on completion belongs to the caller, who frees it after reading.
     */
    external fun ffi_livekit_net_rust_future_complete_rust_buffer(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun ffi_livekit_net_rust_future_poll_void(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    external fun ffi_livekit_net_rust_future_cancel_void(`handle`: Long): Unit
    external fun ffi_livekit_net_rust_future_free_void(`handle`: Long): Unit
    /**
     * void futures serve async calls with no return value, yet complete_void still has to be
     * called to pick up any error in the status.
     */
    external fun ffi_livekit_net_rust_future_complete_void(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    
}
