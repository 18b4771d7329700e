/*
 * Exposes a Kotlin WsConnection implementation to Rust as a table of native callbacks for sending
 * frames, receiving frames, closing, and managing handles. Each async entry point follows the same
 * steps. It looks up the Kotlin object by its handle and starts a GlobalScope coroutine for the
 * suspend call. It hands the coroutine's Job handle back through the out-struct, and later reports
 * exactly one outcome through the supplied completion callback. All entry points share
 * FfiConverterTypeWsConnection.handleMap and uniffiForeignFutureHandleMap, and register must run
 * before Rust can call any of them.
 */
package uniffi.livekit_net

import io.livekit.uniffi.FfiConverterByteArray
import io.livekit.uniffi.FfiConverterString
import io.livekit.uniffi.RustBuffer
import io.livekit.uniffi.UNIFFI_CALL_ERROR
import io.livekit.uniffi.UNIFFI_CALL_UNEXPECTED_ERROR
import io.livekit.uniffi.UniffiCallbackInterfaceClone
import io.livekit.uniffi.UniffiCallbackInterfaceFree
import io.livekit.uniffi.UniffiForeignFutureDroppedCallbackStruct
import io.livekit.uniffi.UniffiRustCallStatus
import io.livekit.uniffi.uniffiForeignFutureDroppedCallbackImpl
import io.livekit.uniffi.uniffiForeignFutureHandleMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Foreign-side implementation of the WsConnection callback interface vtable
internal object uniffiCallbackInterfaceWsConnection {
    /**
     * Called by Rust with the connection handle and a serialized frame; the outcome arrives later
     * through uniffiFutureCallback, tagged with uniffiCallbackData.
     */
    internal object send : UniffiCallbackInterfaceWsConnectionMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `frame`: RustBuffer.ByValue,
            `uniffiFutureCallback`: UniffiForeignFutureCompleteVoid,
            `uniffiCallbackData`: Long,
            `uniffiOutDroppedCallback`: UniffiForeignFutureDroppedCallbackStruct,
        ) {
            // Resolves the Kotlin object synchronously, before the coroutine starts; the handle
            // stays valid until Rust calls uniffiFree for it.
            val uniffiObj = FfiConverterTypeWsConnection.handleMap.get(uniffiHandle)
            val makeCall = suspend {
                // The frame buffer is converted to a ByteArray inside the coroutine, so the
                // conversion happens only when the call actually runs.
                uniffiObj.`send`(FfiConverterByteArray.lift(frame))
            }
            // A default ByValue call status signals success; write() copies the struct's fields
            // into native memory before it is passed by value.
            val uniffiHandleSuccess = { _: Unit ->
                val uniffiResult = UniffiForeignFutureResultVoid.UniffiByValue(UniffiRustCallStatus.ByValue())
                uniffiResult.write()
                uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
            }
            // The status built by the caller already carries the error code and its serialized
            // payload.
            val uniffiHandleError = { callStatus: UniffiRustCallStatus.ByValue ->
                uniffiFutureCallback.callback(uniffiCallbackData, UniffiForeignFutureResultVoid.UniffiByValue(callStatus))
            }

            // Run the call in the background; transport errors are lowered as typed errors (1), others as unexpected (2)
            val job = GlobalScope.launch {
                // The try expression yields the call's result on success; the catch branch always
                // returns from the coroutine, so returnValue is only ever a real result.
                val returnValue = try {
                    makeCall()
                } catch (e: Exception) {
                    if (e is TransportException) {
                        uniffiHandleError(UniffiRustCallStatus.create(UNIFFI_CALL_ERROR, FfiConverterTypeTransportError.lower(e)))
                    } else {
                        uniffiHandleError(UniffiRustCallStatus.create(UNIFFI_CALL_UNEXPECTED_ERROR, FfiConverterString.lower(e.toString())))
                    }
                    // Returning here guarantees that the success callback never runs after an
                    // error was reported.
                    return@launch
                }
                uniffiHandleSuccess(returnValue)
            }
            // The Job is stored so its handle, together with the dropped-callback implementation,
            // can be given back to Rust, which uses it to report when it drops the future.
            val handle = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutDroppedCallback.uniffiSetValue(
                UniffiForeignFutureDroppedCallbackStruct(handle, uniffiForeignFutureDroppedCallbackImpl)
            )
        }
    }
    /**
     * Same flow as send, but the result is an optional byte array that must be lowered into a
     * RustBuffer.
     */
    internal object recv : UniffiCallbackInterfaceWsConnectionMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
            `uniffiCallbackData`: Long,
            `uniffiOutDroppedCallback`: UniffiForeignFutureDroppedCallbackStruct,
        ) {
            val uniffiObj = FfiConverterTypeWsConnection.handleMap.get(uniffiHandle)
            val makeCall = suspend {
                uniffiObj.`recv`()
            }
            // A null result is still a success; FfiConverterOptionalByteArray encodes the absence
            // inside the returned buffer.
            val uniffiHandleSuccess = { returnValue: kotlin.ByteArray? ->
                val uniffiResult = UniffiForeignFutureResultRustBuffer.UniffiByValue(
                    FfiConverterOptionalByteArray.lower(returnValue),
                    UniffiRustCallStatus.ByValue()
                )
                uniffiResult.write()
                uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
            }
            // On failure the return buffer is an empty default RustBuffer, because only the call
            // status carries meaning.
            val uniffiHandleError = { callStatus: UniffiRustCallStatus.ByValue ->
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    UniffiForeignFutureResultRustBuffer.UniffiByValue(RustBuffer.ByValue(), callStatus)
                )
            }

            // Run the call in the background; transport errors are lowered as typed errors (1), others as unexpected (2)
            val job = GlobalScope.launch {
                val returnValue = try {
                    makeCall()
                } catch (e: Exception) {
                    if (e is TransportException) {
                        uniffiHandleError(UniffiRustCallStatus.create(UNIFFI_CALL_ERROR, FfiConverterTypeTransportError.lower(e)))
                    } else {
                        uniffiHandleError(UniffiRustCallStatus.create(UNIFFI_CALL_UNEXPECTED_ERROR, FfiConverterString.lower(e.toString())))
                    }
                    return@launch
                }
                uniffiHandleSuccess(returnValue)
            }
            val handle = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutDroppedCallback.uniffiSetValue(
                UniffiForeignFutureDroppedCallbackStruct(handle, uniffiForeignFutureDroppedCallbackImpl)
            )
        }
    }
    /**
     * Unlike send and recv, this method has no typed error branch.
     */
    internal object closeConnection : UniffiCallbackInterfaceWsConnectionMethod2 {
        override fun callback(
            `uniffiHandle`: Long,
            `uniffiFutureCallback`: UniffiForeignFutureCompleteVoid,
            `uniffiCallbackData`: Long,
            `uniffiOutDroppedCallback`: UniffiForeignFutureDroppedCallbackStruct,
        ) {
            val uniffiObj = FfiConverterTypeWsConnection.handleMap.get(uniffiHandle)
            val makeCall = suspend {
                uniffiObj.`closeConnection`()
            }
            val uniffiHandleSuccess = { _: Unit ->
                val uniffiResult = UniffiForeignFutureResultVoid.UniffiByValue(UniffiRustCallStatus.ByValue())
                uniffiResult.write()
                uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
            }
            val uniffiHandleError = { callStatus: UniffiRustCallStatus.ByValue ->
                uniffiFutureCallback.callback(uniffiCallbackData, UniffiForeignFutureResultVoid.UniffiByValue(callStatus))
            }

            // Run the call in the background; every failure is reported as an unexpected error (2)
            val job = GlobalScope.launch {
                val returnValue = try {
                    makeCall()
                } catch (e: Exception) {
                    // Every Exception, including a TransportException, is reported as code 2 with
                    // its toString text.
                    uniffiHandleError(UniffiRustCallStatus.create(UNIFFI_CALL_UNEXPECTED_ERROR, FfiConverterString.lower(e.toString())))
                    return@launch
                }
                uniffiHandleSuccess(returnValue)
            }
            val handle = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutDroppedCallback.uniffiSetValue(
                UniffiForeignFutureDroppedCallbackStruct(handle, uniffiForeignFutureDroppedCallbackImpl)
            )
        }
    }
    /**
     * Rust calls this when it releases a handle; the object is then no longer reachable through
     * that handle.
     */
    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(`handle`: Long) {
            FfiConverterTypeWsConnection.handleMap.remove(handle)
        }
    }
    /**
     * Returns a second handle from handleMap for the same object; each handle must be freed
     * through uniffiFree on its own.
     */
    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(`handle`: Long) : Long {
            return FfiConverterTypeWsConnection.handleMap.clone(handle)
        }
    }
    /**
     * The argument order (free, clone, then methods 0, 1 and 2) must match the native vtable
     * struct layout. Otherwise Rust would invoke the wrong callback.
     */
    internal var vtable = UniffiVTableCallbackInterfaceWsConnection.UniffiByValue(
        uniffiFree,
        uniffiClone,
        send,
        recv,
        closeConnection,

    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        // Passes the vtable to the native library, which then calls these objects whenever Rust
        // uses a WsConnection implemented in Kotlin.
        lib.uniffi_livekit_net_fn_init_callback_vtable_wsconnection(vtable)
    }
}
