/*
 * Lets Rust call into a Kotlin RemoteDataTrackManagerDelegate implementation. Each method callback
 * finds the delegate by the handle Rust passes, using the converter's shared handle map. It then
 * lifts the raw FFI argument into a Kotlin value, invokes the matching delegate method and reports
 * any exception through the call status. The free and clone callbacks let Rust remove or duplicate
 * entries in that same map. register hands the vtable to the native library, and that is how Rust
 * reaches these callbacks.
 */
package io.livekit.uniffi

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceRemoteDataTrackManagerDelegate {
    internal object onSignalRequest : UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod0 {
        override fun callback(uniffiHandle: Long, `request`: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            // The handle Rust passes selects which registered Kotlin delegate receives this call.
            val uniffiObj = FfiConverterTypeRemoteDataTrackManagerDelegate.handleMap.get(uniffiHandle)
            // Deferring the call in a lambda means the argument lifting runs inside the try below,
            // so a failed lift is reported like a failed delegate call.
            val makeCall = { ->
                uniffiObj.`onSignalRequest`(
                    FfiConverterByteArray.lift(`request`),
                )
            }
            // The delegate methods return Unit, so nothing is written to uniffiOutReturn, and on
            // success the call status is left as Rust passed it in.
            val writeReturn = { _: Unit -> Unit }
            try {
                // Only kotlin.Exception is caught here; other Throwables escape this callback
                // unreported.
                writeReturn(makeCall())
            } catch (e: kotlin.Exception) {
                // Report the failure to Rust as an unexpected error carrying the stack trace
                val err = try { e.stackTraceToString() } catch (t: Throwable) { "" }
                uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                uniffiCallStatus.error_buf = FfiConverterString.lower(err)
            }
        }
    }
    internal object onTrackPublished : UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod1 {
        override fun callback(uniffiHandle: Long, `track`: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            val uniffiObj = FfiConverterTypeRemoteDataTrackManagerDelegate.handleMap.get(uniffiHandle)
            // Same flow as onSignalRequest, with the Long argument lifted into a RemoteDataTrack.
            val makeCall = { ->
                uniffiObj.`onTrackPublished`(
                    FfiConverterTypeRemoteDataTrack.lift(`track`),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: kotlin.Exception) {
                // Report the failure to Rust as an unexpected error carrying the stack trace
                val err = try { e.stackTraceToString() } catch (t: Throwable) { "" }
                uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                uniffiCallStatus.error_buf = FfiConverterString.lower(err)
            }
        }
    }
    internal object onTrackUnpublished : UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod2 {
        override fun callback(uniffiHandle: Long, `sid`: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            val uniffiObj = FfiConverterTypeRemoteDataTrackManagerDelegate.handleMap.get(uniffiHandle)
            // Same flow again, with the RustBuffer lifted into a String sid.
            val makeCall = { ->
                uniffiObj.`onTrackUnpublished`(
                    FfiConverterString.lift(`sid`),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: kotlin.Exception) {
                // Report the failure to Rust as an unexpected error carrying the stack trace
                val err = try { e.stackTraceToString() } catch (t: Throwable) { "" }
                uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                uniffiCallStatus.error_buf = FfiConverterString.lower(err)
            }
        }
    }
    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Rust calls this when it drops a handle, and removing the entry means that handle no
            // longer resolves to the delegate.
            FfiConverterTypeRemoteDataTrackManagerDelegate.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // The returned value is the map's result for the clone, and Rust frees it separately
            // through uniffiFree.
            return FfiConverterTypeRemoteDataTrackManagerDelegate.handleMap.clone(handle)
        }
    }

    /**
     * The arguments are positional, so their order must match the struct's fields: free, clone,
     * then Method0, Method1 and Method2.
     */
    internal var vtable = UniffiVTableCallbackInterfaceRemoteDataTrackManagerDelegate.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onSignalRequest,
        onTrackPublished,
        onTrackUnpublished,
        )

    // Registers the callback vtable with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_livekit_uniffi_fn_init_callback_vtable_remotedatatrackmanagerdelegate(vtable)
    }
}
