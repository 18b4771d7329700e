/*
 * JNA callback taking a handle and an identity; its out RustBuffer lacks ByValue, so JNA passes it
 * by reference.
 */
package io.livekit.uniffi

internal fun interface UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod1: com.sun.jna.Callback {
    public fun callback(`uniffiHandle`: Long,`identity`: RustBuffer.ByValue,`uniffiOutReturn`: RustBuffer,uniffiCallStatus: UniffiRustCallStatus,
    ): Unit
}
