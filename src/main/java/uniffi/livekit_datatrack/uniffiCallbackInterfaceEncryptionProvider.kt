/*
 * Lets native Rust code call a Kotlin EncryptionProvider through a Long handle, with each callback
 * finding the Kotlin object in FfiConverterTypeEncryptionProvider.handleMap. The encrypt callback
 * lifts the payload bytes, calls the object, and lowers either the result or an error status.
 * uniffiFree and uniffiClone keep the map's entries in step with Rust's copies of the handle.
 * register must run before Rust can reach any of these callbacks.
 */
package uniffi.livekit_datatrack

import io.livekit.uniffi.FfiConverterString
import io.livekit.uniffi.RustBuffer
import io.livekit.uniffi.UNIFFI_CALL_ERROR
import io.livekit.uniffi.UNIFFI_CALL_UNEXPECTED_ERROR
import io.livekit.uniffi.UniffiCallbackInterfaceClone
import io.livekit.uniffi.UniffiCallbackInterfaceFree
import io.livekit.uniffi.UniffiRustCallStatus

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "RedundantVisibilityModifier")
public object uniffiCallbackInterfaceEncryptionProvider {
    internal object encrypt : UniffiCallbackInterfaceEncryptionProviderMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `payload`: uniffi.livekit_common.RustBuffer.ByValue,
            uniffiOutReturn: RustBuffer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeEncryptionProvider.handleMap.get(uniffiHandle)
            fun makeCall(): EncryptedPayload {
                // Call the method on the kotlin object
                return uniffiObj.encrypt(uniffi.livekit_common.FfiConverterByteArray.lift(payload))
            }

            fun writeReturn(value: EncryptedPayload) {
                uniffiOutReturn.setValue(FfiConverterTypeEncryptedPayload.lower(value))
            }

            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // A typed EncryptionException becomes status code 1 with the lowered error, and
                // any other exception becomes code 2 with a string.
                if (e is EncryptionException) {
                    // Expected error: report it to Rust as a typed error
                    uniffiCallStatus.code = UNIFFI_CALL_ERROR
                    uniffiCallStatus.error_buf = FfiConverterTypeEncryptionError.lower(e)
                } else {
                    // Unexpected error: report the stack trace as a string
                    var message = ""
                    // If building the stack trace throws, message stays empty, so code 2 still
                    // carries a string.
                    try {
                        message = e.stackTraceToString()
                    } catch (_: Throwable) {
                    }
                    uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                    uniffiCallStatus.error_buf = FfiConverterString.lower(message)
                }
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Rust calls this when it drops a handle, and the matching map entry is removed.
            FfiConverterTypeEncryptionProvider.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // Gives Rust another handle to the same object, which it later frees through
            // uniffiFree on its own.
            return FfiConverterTypeEncryptionProvider.handleMap.clone(handle)
        }
    }

    /**
     * Free, clone and encrypt are passed in the order the vtable constructor takes them.
     */
    internal var vtable = UniffiVTableCallbackInterfaceEncryptionProvider.UniffiByValue(
        uniffiFree,
        uniffiClone,
        encrypt,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_livekit_datatrack_fn_init_callback_vtable_encryptionprovider(vtable)
    }
}
