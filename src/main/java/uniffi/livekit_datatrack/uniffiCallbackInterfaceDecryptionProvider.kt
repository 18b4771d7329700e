/*
 * Lets native code call a Kotlin decryption provider through a table of callbacks that register
 * hands to the library. Each callback uses the handle it receives to find the provider in
 * FfiConverterTypeDecryptionProvider.handleMap. The free callback removes that entry, and clone
 * returns a handle from the map. Decrypt lifts the native arguments, calls the provider, and
 * either writes the bytes to the out buffer or reports the failure in the call status.
 */
package uniffi.livekit_datatrack

import io.livekit.uniffi.FfiConverterString
import io.livekit.uniffi.InternalException
import io.livekit.uniffi.RustBuffer
import io.livekit.uniffi.UNIFFI_CALL_ERROR
import io.livekit.uniffi.UNIFFI_CALL_UNEXPECTED_ERROR
import io.livekit.uniffi.UniffiCallbackInterfaceClone
import io.livekit.uniffi.UniffiCallbackInterfaceFree
import io.livekit.uniffi.UniffiRustCallStatus

internal object uniffiCallbackInterfaceDecryptionProvider {
    internal var vtable: UniffiVTableCallbackInterfaceDecryptionProvider.UniffiByValue =
        UniffiVTableCallbackInterfaceDecryptionProvider.UniffiByValue(
            uniffiFree,
            uniffiClone,
            decrypt
        )

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Removing the entry ends the map's reference to the provider behind this handle.
            FfiConverterTypeDecryptionProvider.handleMap.remove(handle)
        }
    }
    internal object uniffiClone : UniffiCallbackInterfaceClone {
        @Throws(InternalException::class)
        override fun callback(handle: Long): Long {
            return FfiConverterTypeDecryptionProvider.handleMap.clone(handle)
        }
    }
    internal object decrypt : UniffiCallbackInterfaceDecryptionProviderMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `payload`: RustBuffer.ByValue,
            `senderIdentity`: RustBuffer.ByValue,
            uniffiOutReturn: uniffi.livekit_common.RustBuffer,
            uniffiCallStatus: UniffiRustCallStatus
        ) {
            // The lookup runs outside the try, so any exception it throws is not turned into a
            // call status.
            val uniffiObj = FfiConverterTypeDecryptionProvider.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`decrypt`(
                    FfiConverterTypeEncryptedPayload.lift(payload),
                    FfiConverterString.lift(senderIdentity)
                )
            }
            // Lowers the returned bytes into the caller's out buffer, which stays untouched when
            // the call fails.
            val writeReturn = { value: uniffi.livekit_common.Bytes ->
                uniffiOutReturn.setValue(uniffi.livekit_common.FfiConverterByteArray.lower(value))
            }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Code 1 reports a declared DecryptionError, code 2 an unexpected failure
                if (e is DecryptionException) {
                    uniffiCallStatus.code = UNIFFI_CALL_ERROR
                    uniffiCallStatus.error_buf = FfiConverterTypeDecryptionError.lower(e)
                } else {
                    // If building the stack trace throws, an empty message is sent so the error
                    // path itself cannot fail.
                    val message = try {
                        e.stackTraceToString()
                    } catch (t: Throwable) {
                        ""
                    }
                    uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                    uniffiCallStatus.error_buf = FfiConverterString.lower(message)
                }
            }
        }

    }

    internal fun register(lib: UniffiLib) {
        // Passes the table to the native library so it can call these objects.
        lib.`uniffi_livekit_datatrack_fn_init_callback_vtable_decryptionprovider`(vtable)
    }
}
