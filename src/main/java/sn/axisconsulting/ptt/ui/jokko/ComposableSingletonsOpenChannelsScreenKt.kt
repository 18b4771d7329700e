/*
 * Holds one shared sample OpenChannelsScreen with 4 selected and no-op select and back callbacks.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.runtime.Composable

internal object ComposableSingletonsOpenChannelsScreenKt {
  internal val preview: @Composable () -> Unit = {
    OpenChannelsScreen(
        selected = 4,
        onSelect = {},
        onBack = {},
    )
  }
}
