/*
 * The lifecycle that every wrapper of a Rust object shares, the same scheme LocalDataTrackManager
 * spells out: a call counter starts at 1 and each call made through callWithHandle holds one more
 * count while it runs; destroy or close drops the initial count once, and whichever decrement
 * reaches zero runs the cleaner, which frees the Rust object. The cleaner also frees it once the
 * wrapper becomes unreachable.
 */
package io.livekit.uniffi

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import uniffi.livekit_common.Disposable

public abstract class UniffiObject internal constructor(
    protected val handle: Long,
    private val cloneFn: (Long, UniffiRustCallStatus) -> Long,
    freeFn: (Long, UniffiRustCallStatus) -> Unit,
) : Disposable, AutoCloseable {
    // The action holds the handle and the free function only, so it never keeps the wrapper alive.
    private val cleanable: UniffiCleaner.Cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle, freeFn))
    private val wasDestroyed = AtomicBoolean(false)
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        if (wasDestroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) {
            cleanable.clean()
        }
    }

    @Synchronized
    override fun close() {
        destroy()
    }

    /**
     * Runs block with a freshly cloned handle, keeping the Rust object alive meanwhile.
     */
    internal fun <R> callWithHandle(block: (handle: Long) -> R): R {
        do {
            val c = callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
            }
        } while (!callCounter.compareAndSet(c, c + 1L))
        try {
            return block(uniffiCloneHandle())
        } finally {
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * A new native handle to the same object, for one call or for passing the object across.
     */
    public fun uniffiCloneHandle(): Long = uniffiRustCall { status -> cloneFn(handle, status) }

    private class UniffiCleanAction(
        private val handle: Long,
        private val freeFn: (Long, UniffiRustCallStatus) -> Unit,
    ) : Runnable {
        override fun run() {
            uniffiRustCall { status -> freeFn(handle, status) }
        }
    }
}
