/*
 * Holds one shared sample NewChannelScreen built with false, null and two no-op callbacks.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.runtime.Composable

internal object ComposableSingletonsNewChannelScreenKt {
  internal val preview: @Composable () -> Unit = {
    NewChannelScreen(
        false,
        null,
        {},
        {},
    )
  }
}
