/*
 * JNA callback taking only a handle; its untagged RustBuffer out-parameter is passed by reference.
 */
package io.livekit.uniffi

internal fun interface UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod2: com.sun.jna.Callback {
    public fun callback(`uniffiHandle`: Long,`uniffiOutReturn`: RustBuffer,uniffiCallStatus: UniffiRustCallStatus,
    ): Unit
}
