/*
 * Lets native code call Kotlin HttpClient implementations through a table of callbacks, where each
 * client is found by a handle in FfiConverterTypeHttpClient.handleMap. Native code frees and
 * clones these handles through two of the entries. It calls request with serialized arguments and
 * a completion callback. request turns the arguments back into Kotlin values, runs the client's
 * suspend request in a coroutine, and reports either the lowered HttpResponse or an error status.
 * register passes the vtable to the library, so native code can only reach these callbacks after
 * it has been called.
 */
package uniffi.livekit_net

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

// Callback VTable for HttpClient implementations living on the Kotlin side
internal object uniffiCallbackInterfaceHttpClient {
    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeHttpClient.handleMap.remove(handle)
        }
    }
    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long) : Long {
            return FfiConverterTypeHttpClient.handleMap.clone(handle)
        }
    }

    internal object request : UniffiCallbackInterfaceHttpClientMethod0 {
        override fun callback(
            uniffiHandle: Long,method:RustBuffer.ByValue,url:RustBuffer.ByValue,headers:RustBuffer.ByValue,body:RustBuffer.ByValue,
            uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,
            uniffiCallbackData: Long,
            uniffiOutDroppedCallback: UniffiForeignFutureDroppedCallbackStruct,
        ) {
            // The object is looked up on the calling thread before the coroutine is launched.
            val uniffiObj = FfiConverterTypeHttpClient.handleMap.get(uniffiHandle)
            val makeCall = suspend {
                uniffiObj.request(FfiConverterTypeHttpMethod.lift(method),FfiConverterString.lift(url),FfiConverterSequenceTypeHeader.lift(headers),FfiConverterOptionalByteArray.lift(body),)
            }

            // A default UniffiRustCallStatus marks success, and write() copies the struct fields
            // into native memory before the callback reads them.
            val handleSuccess = { returnValue: HttpResponse ->
                val uniffiResult = UniffiForeignFutureResultRustBuffer.UniffiByValue(
                    FfiConverterTypeHttpResponse.lower(returnValue),
                    UniffiRustCallStatus.ByValue(),
                )
                uniffiResult.write()
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    uniffiResult,
                )
            }

            // On failure an empty RustBuffer is sent together with the error status.
            val handleError = { callStatus: UniffiRustCallStatus.ByValue ->
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    UniffiForeignFutureResultRustBuffer.UniffiByValue(
                        RustBuffer.ByValue(),
                        callStatus
                    ),
                )
            }

            // GlobalScope ties the job to no caller scope, so it runs until it completes or is
            // reached through the dropped callback set below.
            val coroutineJob = GlobalScope.launch {
                val returnValue = try {
                    makeCall()
                } catch (e: Exception) {
                    // Status code 1 carries a TransportError, code 2 an unexpected error message
                    if (e is TransportException) {
                        handleError(UniffiRustCallStatus.create(
                            code=UNIFFI_CALL_ERROR,
                            errorBuf=FfiConverterTypeTransportError.lower(e),
                        ))
                    } else {
                        handleError(UniffiRustCallStatus.create(
                            code=UNIFFI_CALL_UNEXPECTED_ERROR,
                            errorBuf=FfiConverterString.lower(e.toString()),
                        ))
                    }
                    // Returning here keeps handleSuccess from running after an error, so the
                    // completion callback fires exactly once.
                    return@launch
                }
                handleSuccess(returnValue)
            }

            // The job is stored under a handle and given to native code along with the free
            // callback, which is how dropping the future reaches this job.
            val uniffiForeignFutureHandle = uniffiForeignFutureHandleMap.insert(coroutineJob)
            uniffiOutDroppedCallback.uniffiSetValue(UniffiForeignFutureDroppedCallbackStruct(
                handle=uniffiForeignFutureHandle,
                free=uniffiForeignFutureDroppedCallbackImpl,
            ))
        }
        
    }
    
    internal var vtable: UniffiVTableCallbackInterfaceHttpClient.UniffiByValue = UniffiVTableCallbackInterfaceHttpClient.UniffiByValue(
        uniffiFree,
        uniffiClone,
        request,
    )

    internal fun register(lib: UniffiLib) {
        lib.uniffi_livekit_net_fn_init_callback_vtable_httpclient(vtable)
    }
}
