/*
 * Routes calls from Rust into a Kotlin IncomingDataStreamManagerDelegate kept in the converter's
 * handle map. Each callback object looks up the delegate by handle, lifts the raw arguments into
 * Kotlin types, calls the matching method, and turns any exception into an error status that
 * carries the stack trace. The free and clone entries add and drop handle-map entries, and
 * register hands the assembled vtable to the native library so Rust can reach these entries.
 */
package io.livekit.uniffi

import com.sun.jna.Pointer

object uniffiCallbackInterfaceIncomingDataStreamManagerDelegate {
    internal object onByteStreamOpened : UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod0 {
        override fun callback(
            uniffiHandle: Long,
    reader: Long,
    identity: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The lookup runs outside the try block, so a failure here is not reported through
            // uniffiCallStatus.
            val uniffiObj = FfiConverterTypeIncomingDataStreamManagerDelegate.handleMap.get(uniffiHandle)
            // The reader arrives as a Long handle and is lifted to a ByteStreamReader, while
            // identity is lifted from a Rust buffer to a String.
            fun makeCall() {
                uniffiObj.onByteStreamOpened(
                    FfiConverterTypeByteStreamReader.lift(reader),
                    FfiConverterString.lift(identity),
                )
            }

            // The delegate method returns Unit, so nothing is written to uniffiOutReturn.
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report an unexpected error to Rust, carrying the stack trace
                val message = try { e.stackTraceToString() } catch (_: Throwable) { "" }
                // Only Exception is caught, so other Throwables propagate out of the callback. If
                // formatting the stack trace also throws, an empty message is sent.
                uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }

    internal object onTextStreamOpened : UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod1 {
        override fun callback(
            uniffiHandle: Long,
    reader: Long,
    identity: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeIncomingDataStreamManagerDelegate.handleMap.get(uniffiHandle)
            fun makeCall() {
                uniffiObj.onTextStreamOpened(
                    FfiConverterTypeTextStreamReader.lift(reader),
                    FfiConverterString.lift(identity),
                )
            }

            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // This is the same error path as in onByteStreamOpened: status code 2 with the
                // stack trace lowered into error_buf.
                val message = try { e.stackTraceToString() } catch (_: Throwable) { "" }
                uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }

    /**
     * Both streamId and identity arrive as Rust buffers and are lifted to Strings.
     */
    internal object onStreamClosed : UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod2 {
        override fun callback(
            uniffiHandle: Long,
    streamId: RustBuffer.ByValue,
    identity: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeIncomingDataStreamManagerDelegate.handleMap.get(uniffiHandle)
            fun makeCall() {
                uniffiObj.onStreamClosed(
                    FfiConverterString.lift(streamId),
                    FfiConverterString.lift(identity),
                )
            }

            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                val message = try { e.stackTraceToString() } catch (_: Throwable) { "" }
                uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Rust calls this when it drops a handle, and removing the entry releases the map's
            // reference to the delegate.
            FfiConverterTypeIncomingDataStreamManagerDelegate.handleMap.remove(handle)
        }
    }

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        @Throws(InternalException::class)
        override fun callback(handle: Long): Long {
            // This returns a separate handle for the same delegate, so each copy can be freed on
            // its own.
            return FfiConverterTypeIncomingDataStreamManagerDelegate.handleMap.clone(handle)
        }
    }

    
    /**
     * The field order must match the native vtable layout, with free and clone first and then the
     * three methods.
     */
    internal var vtable = UniffiVTableCallbackInterfaceIncomingDataStreamManagerDelegate.UniffiByValue(
        uniffiFree,
        uniffiClone,
        onByteStreamOpened,
        onTextStreamOpened,
        onStreamClosed,
    )

    /**
     * Rust can reach none of the callbacks until this has run.
     */
    internal fun register(lib: UniffiLib) {
        lib.uniffi_livekit_uniffi_fn_init_callback_vtable_incomingdatastreammanagerdelegate(vtable)
    }
}
