/*
 * Holds composable lambdas that capture no state, so each is built once and shared by every
 * caller: a secondary-colored note for a lazy list item, and a sample BackgroundRadioScreen.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import sn.axisconsulting.ptt.session.BackgroundRadio

internal object ComposableSingletonsBackgroundRadioScreenKt {
  internal val menuNamesHint: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "Les noms des menus peuvent changer selon la version du téléphone.",
        modifier = Modifier.padding(top = 4.dp),
        color = JokkoColors.textSecondary,
        style = JokkoType.body,
    )
  }

  /**
   * Passes false, the guide that BackgroundRadio.guideFor returns for one fixed manufacturer key,
   * and three no-op callbacks, so interactions here change nothing.
   */
  internal val preview: @Composable () -> Unit = {
    BackgroundRadioScreen(
        false,
        BackgroundRadio.guideFor("OPPO"),
        {},
        {},
        {},
    )
  }
}
