/*
 * Lets native Rust code call a Kotlin RemoteParticipantRegistryDelegate through a table of
 * callback objects. After register passes the table to the native library, native code invokes
 * each entry with a Long handle. The entry looks up the Kotlin object in
 * FfiConverterTypeRemoteParticipantRegistryDelegate.handleMap, lifts the arguments, calls the
 * delegate and lowers the result into an out-parameter. uniffiFree and uniffiClone manage entries
 * in the same handle map.
 */
package io.livekit.uniffi

import com.sun.jna.ptr.IntByReference

public object uniffiCallbackInterfaceRemoteParticipantRegistryDelegate {
    /**
     * Entries are passed positionally to the constructor, so their order decides which slot each
     * callback fills.
     */
    internal var vtable: UniffiVTableCallbackInterfaceRemoteParticipantRegistryDelegate.UniffiByValue =
    UniffiVTableCallbackInterfaceRemoteParticipantRegistryDelegate.UniffiByValue(
        uniffiFree,
        uniffiClone,
        remoteClientProtocol,
        remoteCapabilities,
        remoteIdentities,
    )
    /**
     * Hands the table to the native library; native code can only reach these callbacks after this
     * call.
     */
    internal fun register(lib: UniffiLib) {
        lib.uniffi_livekit_uniffi_fn_init_callback_vtable_remoteparticipantregistrydelegate(vtable)
    }

    object uniffiFree: UniffiCallbackInterfaceFree
    {
        // Dropping the handle removes the map's entry for the Kotlin delegate, so that handle no
        // longer resolves.
        override fun callback(handle: Long) {
            FfiConverterTypeRemoteParticipantRegistryDelegate.handleMap.remove(handle)
        }
    }

    object uniffiClone: UniffiCallbackInterfaceClone
    {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeRemoteParticipantRegistryDelegate.handleMap.clone(handle)
        }
    }

    object remoteClientProtocol: UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod0
    {
        override fun callback(uniffiHandle: Long,identity: RustBuffer.ByValue,uniffiOutReturn: IntByReference,uniffiCallStatus: UniffiRustCallStatus,)
        {
            // The lookup sits outside the try, so a failure here is not written into
            // uniffiCallStatus.
            val uniffiObj = FfiConverterTypeRemoteParticipantRegistryDelegate.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.remoteClientProtocol(FfiConverterString.lift(identity)) }
            val writeReturn = { value: Int -> uniffiOutReturn.setValue(FfiConverterInt.lower(value)) }
            try {
                // Both the delegate call and the write into the out-parameter run inside the try,
                // so an exception from either is reported through the call status rather than
                // thrown to the caller.
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure as an unexpected error carrying the stack trace
                uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                // The inner catch means a failure while formatting the stack trace leaves an empty
                // message instead of escaping the callback.
                uniffiCallStatus.error_buf = FfiConverterString.lower(
                    try { e.stackTraceToString() } catch (_: Throwable) { "" }
                )
            }
        }
    }

    object remoteCapabilities: UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod1
    {
        override fun callback(uniffiHandle: Long,identity: RustBuffer.ByValue,uniffiOutReturn: RustBuffer,uniffiCallStatus: UniffiRustCallStatus,)
        {
            val uniffiObj = FfiConverterTypeRemoteParticipantRegistryDelegate.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.remoteCapabilities(FfiConverterString.lift(identity)) }
            // The capability list is encoded into the caller-supplied RustBuffer, not returned
            // directly.
            val writeReturn = { value: List<ClientCapability> -> uniffiOutReturn.setValue(FfiConverterSequenceTypeClientCapability.lower(value)) }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure as an unexpected error carrying the stack trace
                uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                uniffiCallStatus.error_buf = FfiConverterString.lower(
                    try { e.stackTraceToString() } catch (_: Throwable) { "" }
                )
            }
        }
    }

    object remoteIdentities: UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod2
    {
        // Takes no identity argument and returns the whole list of identities, encoded into the
        // out buffer.
        override fun callback(uniffiHandle: Long,uniffiOutReturn: RustBuffer,uniffiCallStatus: UniffiRustCallStatus,)
        {
            val uniffiObj = FfiConverterTypeRemoteParticipantRegistryDelegate.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.remoteIdentities() }
            val writeReturn = { value: List<String> -> uniffiOutReturn.setValue(FfiConverterSequenceString.lower(value)) }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure as an unexpected error carrying the stack trace
                uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                uniffiCallStatus.error_buf = FfiConverterString.lower(
                    try { e.stackTraceToString() } catch (_: Throwable) { "" }
                )
            }
        }
    }

}
