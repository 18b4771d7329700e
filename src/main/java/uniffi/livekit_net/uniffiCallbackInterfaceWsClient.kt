/*
 * Lets native code call a Kotlin WsClient through a handle: connect runs in a coroutine and
 * reports its WsConnectResult, a TransportException (status 1) or any other failure (status 2)
 * through the completion callback; the job is kept until native code drops the future.
 */
package uniffi.livekit_net

import io.livekit.uniffi.FfiConverterString
import io.livekit.uniffi.FfiConverterULong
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

internal object uniffiCallbackInterfaceWsClient {
    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeWsClient.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long = FfiConverterTypeWsClient.handleMap.clone(handle)
    }

    internal object connect : UniffiCallbackInterfaceWsClientMethod0 {
        override fun callback(
            uniffiHandle: Long,
            url: RustBuffer.ByValue,
            headers: RustBuffer.ByValue,
            timeoutMs: Long,
            uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,
            uniffiCallbackData: Long,
            uniffiOutDroppedCallback: UniffiForeignFutureDroppedCallbackStruct,
        ) {
            val uniffiObj = FfiConverterTypeWsClient.handleMap.get(uniffiHandle)
            // Arguments are lifted at once: their buffers are only valid during this call.
            val liftedUrl = FfiConverterString.lift(url)
            val liftedHeaders = FfiConverterSequenceTypeHeader.lift(headers)
            val liftedTimeout = FfiConverterULong.lift(timeoutMs)
            val job = GlobalScope.launch {
                // The completion is called once, outside the try, so a failing callback can't report twice.
                val uniffiResult = try {
                    UniffiForeignFutureResultRustBuffer.UniffiByValue(
                        FfiConverterTypeWsConnectResult.lower(uniffiObj.connect(liftedUrl, liftedHeaders, liftedTimeout)),
                        UniffiRustCallStatus.ByValue(),
                    )
                } catch (e: TransportException) {
                    UniffiForeignFutureResultRustBuffer.UniffiByValue(
                        RustBuffer.ByValue(), UniffiRustCallStatus.create(UNIFFI_CALL_ERROR, FfiConverterTypeTransportError.lower(e)),
                    )
                } catch (e: Exception) {
                    UniffiForeignFutureResultRustBuffer.UniffiByValue(
                        RustBuffer.ByValue(), UniffiRustCallStatus.create(UNIFFI_CALL_UNEXPECTED_ERROR, FfiConverterString.lower(e.toString())),
                    )
                }
                uniffiResult.write()
                uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
            }
            uniffiOutDroppedCallback.uniffiSetValue(
                UniffiForeignFutureDroppedCallbackStruct(uniffiForeignFutureHandleMap.insert(job), uniffiForeignFutureDroppedCallbackImpl)
            )
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceWsClient.UniffiByValue(
        uniffiFree,
        uniffiClone,
        connect,
    )

    internal fun register(lib: UniffiLib) {
        lib.uniffi_livekit_net_fn_init_callback_vtable_wsclient(vtable)
    }
}
