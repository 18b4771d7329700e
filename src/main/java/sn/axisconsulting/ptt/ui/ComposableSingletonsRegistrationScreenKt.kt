/*
 * Holds three row-scoped composable lambdas as single shared instances, so the registration screen
 * can pass the same content object on every recomposition instead of allocating a new one. Each
 * lambda draws one styled Text: two take their text from string resources and one from a fixed
 * label.
 */
package sn.axisconsulting.ptt.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import sn.axisconsulting.ptt.R
import sn.axisconsulting.ptt.ui.jokko.JokkoColors

public object ComposableSingletonsRegistrationScreenKt {
  /**
   * Request-access label in the accent color.
   */
  internal val requestAccessLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.signup_request_access), color = JokkoColors.accent)
  }

  /**
   * Change-number label, drawn in the secondary text color.
   */
  internal val changeNumberLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.signup_change_number), color = JokkoColors.textSecondary)
  }

  /**
   * Server-address label at 14 sp. Unlike the other two, it takes its text from a literal rather
   * than a string resource.
   */
  internal val serverAddressLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Adresse du serveur (développement)", color = JokkoColors.textSecondary, fontSize = 14.sp)
  }
}
