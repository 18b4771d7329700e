/*
 * Destroys any mix of values in one call: Disposable instances are destroyed directly, and
 * collections have their Disposable elements destroyed.
 */
package uniffi.livekit_common

import java.util.ArrayList

public interface Disposable {
    public fun destroy()
    public companion object {
        // Arguments are handled left to right. Nulls and other non-Disposable values are skipped,
        // and only one level is unwrapped, so a list nested inside a list is not destroyed.
        public fun destroy(vararg args: Any?) {
            args.forEach { arg ->
                when (arg) {
                    is Disposable -> arg.destroy()
                    is ArrayList<*> -> {
                        arg.forEach {
                            if (it is Disposable) {
                                it.destroy()
                            }
                        }
                    }
                    is Map<*, *> -> {
                        // A Map is not an Iterable, so its values need this separate branch; its
                        // keys are never destroyed.
                        arg.values.forEach {
                            if (it is Disposable) {
                                it.destroy()
                            }
                        }
                    }
                    is Iterable<*> -> {
                        arg.forEach {
                            if (it is Disposable) {
                                it.destroy()
                            }
                        }
                    }
                }
            }
        }
    }
}
