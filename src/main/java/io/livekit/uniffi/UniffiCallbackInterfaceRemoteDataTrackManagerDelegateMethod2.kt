/*
 * JNA callback taking a Long handle, a by-value RustBuffer sid, a raw Pointer out-parameter and a
 * call status.
 */
package io.livekit.uniffi

internal fun interface UniffiCallbackInterfaceRemoteDataTrackManagerDelegateMethod2: com.sun.jna.Callback {
    public fun callback(`uniffiHandle`: Long,`sid`: RustBuffer.ByValue,`uniffiOutReturn`: com.sun.jna.Pointer,uniffiCallStatus: UniffiRustCallStatus,
    ): Unit
}
