/*
 * Runs a clean-up task once its object is explicitly cleaned or becomes unreachable, through
 * JNA's own cleaner thread, which exists on every JVM and Android release.
 */
package io.livekit.uniffi

public interface UniffiCleaner {
    public fun interface Cleanable {
        public fun clean()
    }

    public fun register(value: Any, cleanUpTask: Runnable): Cleanable

    public companion object {
        internal fun create(): UniffiCleaner = object : UniffiCleaner {
            private val cleaner = com.sun.jna.internal.Cleaner.getCleaner()

            override fun register(value: Any, cleanUpTask: Runnable): Cleanable {
                val cleanable = cleaner.register(value, cleanUpTask)
                return Cleanable { cleanable.clean() }
            }
        }
    }
}
