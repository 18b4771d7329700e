/*
 * Holds three row-scoped composable lambdas as single shared instances, so the registration screen
 * can pass the same content object on every recomposition instead of allocating a new one. Each
 * lambda draws one styled Text: two take their text from string resources and one from a fixed
 * label. All three follow the same skip-or-run and tracing steps.
 */
package sn.axisconsulting.ptt.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import sn.axisconsulting.ptt.R
import sn.axisconsulting.ptt.ui.jokko.JokkoColors

public object `ComposableSingletons$RegistrationScreenKt` {
  /**
   * Request-access label in the accent color. The integer key given to composableLambdaInstance is
   * reused as the trace key below.
   */
  internal val `lambda$-1754167684`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1754167684, false) { it: RowScope, composer: Composer, changed: Int ->
        sourceInformation(composer, "C143@6341L46,143@6336L80:RegistrationScreen.kt#2pspo6")
        // Runs the body unless the changed bits show nothing to redo and no forced run. Otherwise
        // skipToGroupEnd keeps the previous output for this group.
        if (composer.shouldExecute(changed and 0x11 != 0x10, changed and 0x01)) {
          // Trace events are emitted only while a trace is being recorded. Each start is paired
          // with the traceEventEnd after the Text.
          if (isTraceInProgress()) {
            traceEventStart(-1754167684, changed, -1,
                "sn.axisconsulting.ptt.ui.ComposableSingletons${'$'}RegistrationScreenKt.lambda${'$'}-1754167684.<anonymous> (RegistrationScreen.kt:143)")
          }
          Text(text = stringResource(R.string.signup_request_access), color = JokkoColors.accent)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      } as Function3<RowScope, Composer, Int, Unit>

  /**
   * Change-number label, drawn in the secondary text color.
   */
  internal val `lambda$1794265829`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1794265829, false) { it: RowScope, composer: Composer, changed: Int ->
        sourceInformation(composer, "C175@8165L45,175@8160L86:RegistrationScreen.kt#2pspo6")
        if (composer.shouldExecute(changed and 0x11 != 0x10, changed and 0x01)) {
          if (isTraceInProgress()) {
            traceEventStart(1794265829, changed, -1,
                "sn.axisconsulting.ptt.ui.ComposableSingletons${'$'}RegistrationScreenKt.lambda${'$'}1794265829.<anonymous> (RegistrationScreen.kt:175)")
          }
          Text(text = stringResource(R.string.signup_change_number), color = JokkoColors.textSecondary)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      } as Function3<RowScope, Composer, Int, Unit>

  /**
   * Server-address label at 14 sp. Unlike the other two, it takes its text from a literal rather
   * than a string resource.
   */
  internal val `lambda$1460848552`: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1460848552, false) { it: RowScope, composer: Composer, changed: Int ->
        sourceInformation(composer, "C184@8506L95:RegistrationScreen.kt#2pspo6")
        if (composer.shouldExecute(changed and 0x11 != 0x10, changed and 0x01)) {
          if (isTraceInProgress()) {
            traceEventStart(1460848552, changed, -1,
                "sn.axisconsulting.ptt.ui.ComposableSingletons${'$'}RegistrationScreenKt.lambda${'$'}1460848552.<anonymous> (RegistrationScreen.kt:184)")
          }
          Text(text = "Adresse du serveur (développement)", color = JokkoColors.textSecondary,
              fontSize = 14.sp)
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      } as Function3<RowScope, Composer, Int, Unit>
}
