/*
 * Holds one shared sample FeedbackScreen with a prefilled answer rated 4 and three no-op
 * callbacks.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.runtime.Composable

import sn.axisconsulting.ptt.feedback.FeedbackAnswer

internal object ComposableSingletonsFeedbackScreenKt {
  internal val preview: @Composable () -> Unit = {
    FeedbackScreen(
        FeedbackAnswer(true, rating = 4, frequency = "parfois"),
        {},
        {},
        {},
    )
  }
}
