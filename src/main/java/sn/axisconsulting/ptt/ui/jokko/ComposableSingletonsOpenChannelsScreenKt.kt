/*
 * Holds one shared sample OpenChannelsScreen with count 4 and no-op subscribe and back callbacks.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$OpenChannelsScreenKt` {
  internal val `lambda$2011427890`: @Composable () -> Unit = {
    OpenChannelsScreen(
        count = 4,
        onSubscribe = {},
        onBack = {},
    )
  }
}
