/*
 * JNA callback taking a Long handle, a by-value RustBuffer request, a raw Pointer out-parameter
 * and a call status.
 */
package io.livekit.uniffi

internal fun interface UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod0: com.sun.jna.Callback {
    public fun callback(`uniffiHandle`: Long,`request`: RustBuffer.ByValue,`uniffiOutReturn`: com.sun.jna.Pointer,uniffiCallStatus: UniffiRustCallStatus,
    ): Unit
}
