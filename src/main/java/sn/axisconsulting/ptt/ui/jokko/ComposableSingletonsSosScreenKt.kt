/*
 * Holds two shared SOS samples built from the same demo value.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.runtime.Composable

import sn.axisconsulting.ptt.sos.SosUi

internal object ComposableSingletonsSosScreenKt {
  /**
   * The copy differs from demo only in delivered being false, while the incoming screen below
   * receives demo unchanged.
   */
  internal val sentPreview: @Composable () -> Unit = {
    SosSentScreen(
        SosUi(demo.copy(delivered = false)),
        {},
    )
  }

  internal val incomingPreview: @Composable () -> Unit = {
    SosIncomingScreen(
        demo,
        "Équipe nord",
        {},
        {},
    )
  }
}
