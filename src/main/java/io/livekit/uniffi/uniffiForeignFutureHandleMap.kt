/*
 * The coroutine jobs behind Kotlin async callbacks that native code is still awaiting, by handle.
 */
package io.livekit.uniffi

import kotlinx.coroutines.Job

internal val uniffiForeignFutureHandleMap = UniffiHandleMap<Job>()
