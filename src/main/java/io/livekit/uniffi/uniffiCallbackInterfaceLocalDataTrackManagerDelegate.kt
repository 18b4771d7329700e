/*
 * Routes calls from the native library into a Kotlin LocalDataTrackManagerDelegate that the native
 * side knows only by a Long handle. Each method callback looks the object up in handleMap, lifts
 * its RustBuffer argument into Kotlin values and calls the delegate. Exceptions become an error
 * status carrying the stack trace. The free and clone callbacks manage handleMap entries, and all
 * four go into one vtable that register hands to the library.
 */
package io.livekit.uniffi

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceLocalDataTrackManagerDelegate {
    internal object onSignalRequest: UniffiCallbackInterfaceLocalDataTrackManagerDelegateMethod0 {
        override fun callback(`uniffiHandle`: Long,`request`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            // The lookup sits outside the try, so only failures inside the delegate call are
            // turned into a status.
            val uniffiObj = FfiConverterTypeLocalDataTrackManagerDelegate.handleMap.get(uniffiHandle)
            val makeCall = { ->
               uniffiObj.onSignalRequest(
                    FfiConverterByteArray.lift(`request`),
                )
            }
            // The delegate methods return Unit, so nothing is written to uniffiOutReturn.
            val writeReturn = { _: Unit -> Unit }
            try {
                // Only Exception is caught; any other Throwable leaves this callback uncaught.
                writeReturn(makeCall())
            } catch (e: Exception) {
                val message = try {
                    // If building the stack trace itself throws, the error is still reported, with
                    // an empty message.
                    e.stackTraceToString()
                } catch (ignored: Throwable) {
                    ""
                }
                // Status code 2 reports an unexpected error to the native side
                uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }

    internal object onPacketsAvailable: UniffiCallbackInterfaceLocalDataTrackManagerDelegateMethod1 {
        override fun callback(`uniffiHandle`: Long,`packets`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeLocalDataTrackManagerDelegate.handleMap.get(uniffiHandle)
            val makeCall = { ->
               uniffiObj.onPacketsAvailable(
                    FfiConverterSequenceTypeBytes.lift(`packets`),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                val message = try {
                    e.stackTraceToString()
                } catch (ignored: Throwable) {
                    ""
                }
                // Status code 2 reports an unexpected error to the native side
                uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Drops the handle's entry, so later lookups with it no longer reach the delegate.
            FfiConverterTypeLocalDataTrackManagerDelegate.handleMap.remove(handle)
        }
    }

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // Returns a new handle for the same delegate object, which is then freed separately.
            return FfiConverterTypeLocalDataTrackManagerDelegate.handleMap.clone(handle)
        }
    }

    /**
     * The arguments fill the struct's fields by position, so this order decides which callback
     * each native slot calls.
     */
    internal var vtable = UniffiVTableCallbackInterfaceLocalDataTrackManagerDelegate.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onSignalRequest,
        onPacketsAvailable,
    )

    // Registers the callback vtable with the native library.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_livekit_uniffi_fn_init_callback_vtable_localdatatrackmanagerdelegate(vtable)
    }
}
