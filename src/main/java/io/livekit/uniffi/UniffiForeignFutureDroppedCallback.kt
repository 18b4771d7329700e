/*
 * Called by native code when it drops a future that a Kotlin async callback returned; handle is
 * the one Kotlin stored in the dropped-callback struct.
 */
package io.livekit.uniffi

internal fun interface UniffiForeignFutureDroppedCallback : com.sun.jna.Callback {
    fun callback(handle: Long)
}
