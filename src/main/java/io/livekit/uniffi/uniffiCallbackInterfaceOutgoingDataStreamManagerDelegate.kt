/*
 * Bridges a Rust callback interface to Kotlin delegate objects. `register` hands the native
 * library a vtable of free, clone and packet callbacks. Rust then calls these callbacks with
 * handles into `FfiConverterTypeOutgoingDataStreamManagerDelegate.handleMap`. The packet callback
 * runs the Kotlin method in a coroutine and reports success or error through the future callback
 * Rust supplied. The launched job is stored so that Rust can drop it later.
 */
package io.livekit.uniffi

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object uniffiCallbackInterfaceOutgoingDataStreamManagerDelegate {
    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Rust calls this when it releases a handle, which drops the Kotlin object's entry
            // from the map.
            FfiConverterTypeOutgoingDataStreamManagerDelegate.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // Produces a new handle referring to the same delegate object.
            return FfiConverterTypeOutgoingDataStreamManagerDelegate.handleMap.clone(handle)
        }
    }
    
    internal object onPacketsAvailable :
        UniffiCallbackInterfaceOutgoingDataStreamManagerDelegateMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `packets`: RustBuffer.ByValue,
            uniffiFutureCallback: UniffiForeignFutureCompleteVoid,
            uniffiCallbackData: Long,
            uniffiOutDroppedCallback: UniffiForeignFutureDroppedCallbackStruct,
        ) {
            // The lookup runs on the calling thread, before the coroutine starts.
            val uniffiObj =
                FfiConverterTypeOutgoingDataStreamManagerDelegate.handleMap.get(uniffiHandle)
            val job = GlobalScope.launch {
                try {
                    uniffiObj.onPacketsAvailable(
                        FfiConverterSequenceTypeBytes.lift(
                            packets
                        ),
                    )
                } catch (e: Exception) {
                    // `PacketDeliveryException` is lowered as a typed error with
                    // `UNIFFI_CALL_ERROR`; any other exception becomes
                    // `UNIFFI_CALL_UNEXPECTED_ERROR` carrying its `toString` text.
                    val status = when (e) {
                        is PacketDeliveryException -> UniffiRustCallStatus.create(
                            UNIFFI_CALL_ERROR,
                            FfiConverterTypePacketDeliveryError.lower(e)
                        )
                        else -> UniffiRustCallStatus.create(
                            UNIFFI_CALL_UNEXPECTED_ERROR,
                            FfiConverterString.lower(e.toString())
                        )
                    }
                    uniffiFutureCallback.callback(
                        uniffiCallbackData,
                        UniffiForeignFutureResultVoid.UniffiByValue(
                            status,
                        )
                    )
                    // Returning here keeps the success path below from reporting a second
                    // completion.
                    return@launch
                }
                val result = UniffiForeignFutureResultVoid.UniffiByValue(
                    UniffiRustCallStatus.ByValue(),
                )
                // `write()` copies the struct's fields into native memory before Rust reads them.
                result.write()
                uniffiFutureCallback.callback(uniffiCallbackData, result)
            }
            // The job's handle and the drop implementation go into the out-parameter, so Rust can
            // reach the job when it drops the future.
            val foreignFuture = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutDroppedCallback.uniffiSetValue(
                UniffiForeignFutureDroppedCallbackStruct(
                    foreignFuture,
                    uniffiForeignFutureDroppedCallbackImpl
                )
            )
        }
    }
    
    internal var vtable =
        UniffiVTableCallbackInterfaceOutgoingDataStreamManagerDelegate.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onPacketsAvailable,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        // Rust can only call these callbacks after this call has passed it the vtable.
        lib.uniffi_livekit_uniffi_fn_init_callback_vtable_outgoingdatastreammanagerdelegate(vtable)
    }
}
