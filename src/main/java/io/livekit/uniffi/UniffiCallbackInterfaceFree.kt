/*
 * Vtable slot through which native code releases its handle to a Kotlin callback object.
 */
package io.livekit.uniffi

internal fun interface UniffiCallbackInterfaceFree : com.sun.jna.Callback {
    fun callback(handle: Long)
}
