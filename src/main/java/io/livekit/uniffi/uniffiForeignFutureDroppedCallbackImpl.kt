/*
 * Forgets the job of a dropped foreign future and cancels it if it is still running, since no one
 * will read its result.
 */
package io.livekit.uniffi

internal object uniffiForeignFutureDroppedCallbackImpl : UniffiForeignFutureDroppedCallback {
    override fun callback(handle: Long) {
        val job = uniffiForeignFutureHandleMap.remove(handle)
        if (!job.isCompleted) {
            job.cancel()
        }
    }
}
