/*
 * Holds a single play icon lambda, 24 dp and tinted onAccent. It is built once and reused, and it
 * has no content description, so accessibility services skip it.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsTalkScreenKt {
  internal val playIcon: @Composable () -> Unit = {
    Icon(
        imageVector = JokkoIcons.play,
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = JokkoColors.onAccent,
    )
  }
}
