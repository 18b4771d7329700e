/*
 * Vtable slot through which native code asks for a second handle to a Kotlin callback object.
 */
package io.livekit.uniffi

internal fun interface UniffiCallbackInterfaceClone : com.sun.jna.Callback {
    fun callback(handle: Long): Long
}
