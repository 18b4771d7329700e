/*
 * JNA callback taking a handle and a by-value RustBuffer identity, with an IntByReference
 * out-parameter that holds one int.
 */
package io.livekit.uniffi

internal fun interface UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod0: com.sun.jna.Callback {
    public fun callback(`uniffiHandle`: Long,`identity`: RustBuffer.ByValue,`uniffiOutReturn`: com.sun.jna.ptr.IntByReference,uniffiCallStatus: UniffiRustCallStatus,
    ): Unit
}
