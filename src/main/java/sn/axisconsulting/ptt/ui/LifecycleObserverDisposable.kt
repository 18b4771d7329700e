/*
 * Detaches a lifecycle observer when a Compose disposable effect leaves composition.
 */
package sn.axisconsulting.ptt.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    /**
     * Removes the observer given at construction from that same owner's lifecycle.
     */
    override fun dispose() = lifecycleOwner.lifecycle.removeObserver(observer)
}
