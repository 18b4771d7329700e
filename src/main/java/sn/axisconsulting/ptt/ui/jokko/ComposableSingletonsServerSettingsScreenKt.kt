/*
 * Holds one shared sample ServerSettingsScreen given a fixed address string, false and three no-op
 * callbacks.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.runtime.Composable

internal object ComposableSingletonsServerSettingsScreenKt {
  internal val preview: @Composable () -> Unit = {
    ServerSettingsScreen(
        "https://203.0.113.10:8443",
        false,
        {},
        {},
        {},
    )
  }
}
