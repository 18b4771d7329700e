/*
 * Undoes a keep-screen-on request when its disposable effect ends.
 */
package sn.axisconsulting.ptt.ui

import android.view.View
import androidx.compose.runtime.DisposableEffectResult

/** Clears the [View.keepScreenOn] flag of the view on dispose. */
class KeepScreenOnDisposable(private val view: View) : DisposableEffectResult {
    override fun dispose() {
        // Sets the flag to false whatever its earlier value was.
        view.keepScreenOn = false
    }
}
