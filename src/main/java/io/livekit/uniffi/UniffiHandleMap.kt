/*
 * Keeps Kotlin objects that native code refers to by a Long handle: callback interface
 * implementations, pending continuations and foreign-future jobs. Handles are odd, so they never
 * collide with the even handles of Rust-side objects.
 */
package io.livekit.uniffi

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

internal class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(1)

    fun insert(obj: T): Long {
        val handle = counter.getAndAdd(2)
        map[handle] = obj
        return handle
    }

    // A new handle to the same object; each handle is removed on its own.
    fun clone(handle: Long): Long {
        val obj = map[handle] ?: throw InternalException("UniffiHandleMap.clone: Invalid handle")
        return insert(obj)
    }

    fun get(handle: Long): T = map[handle] ?: throw InternalException("UniffiHandleMap.get: Invalid handle")

    fun remove(handle: Long): T = map.remove(handle) ?: throw InternalException("UniffiHandleMap: Invalid handle")
}
