/*
 * The feedback form, from Profile or from the survey: a rating from 1 to 5, how often Jokko is
 * used and a free comment. Every edit goes back through onChange as a new FeedbackAnswer; onSend
 * is offered once a rating is chosen. After a successful send the form gives way to a thank-you.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import sn.axisconsulting.ptt.feedback.FeedbackAnswer

/** Fréquences d'usage proposées. */
private val FREQUENCIES = listOf("tous les jours", "souvent", "parfois", "rarement")

/**
 * answer is the only source of truth: each edit sends a copy through onChange, and stars, chips
 * and text change only once the caller passes the new answer back. sending, error and sent are
 * likewise owned by the caller.
 */
@Composable
fun FeedbackScreen(
    answer: FeedbackAnswer,
    onChange: (FeedbackAnswer) -> Unit,
    onSend: () -> Unit,
    onBack: () -> Unit,
    sending: Boolean = false,
    error: String? = null,
    sent: Boolean = false,
) {
    // Scrolling is on so the multiline comment field and the send button stay reachable when the
    // keyboard is open.
    JokkoScreen(verticalSpacing = 14.dp, scroll = true) {
        BackHeader(title = "Votre avis", onBack = onBack)
        // Once sent is true, the whole form is replaced by the thank-you, and RETOUR calls the
        // same onBack as the header.
        if (sent) {
            Text("✓ Merci ! Votre avis a bien été envoyé.", color = JokkoColors.connected, style = JokkoType.tileTitle)
            JokkoBigButton(label = "RETOUR", icon = JokkoIcons.check, onClick = onBack)
        } else {
            Text("L’appli vous est-elle utile ?", color = JokkoColors.text, style = JokkoType.label)
            // Star n is filled when n ≤ rating. For example, a rating of 3 shows ★★★☆☆, and a
            // rating of 0 shows five empty stars. Tapping star n sets the rating to exactly n, so
            // tapping the current star again keeps it and never clears it back to 0.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                (1..5).forEach { n ->
                    Text(
                        if (n <= answer.rating) "★" else "☆",
                        color = JokkoColors.accent,
                        style = JokkoType.title,
                        modifier = Modifier
                            .heightIn(min = 48.dp)
                            .clickable(role = Role.Button) { onChange(answer.copy(rating = n)) }
                            .semantics { contentDescription = "Note $n sur 5" },
                    )
                }
            }
            Text("Vous utilisez Jokko…", color = JokkoColors.text, style = JokkoType.label)
            @OptIn(ExperimentalLayoutApi::class)
            FlowRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // A chip is selected only when answer.frequency equals its label exactly. Tapping
                // the selected chip sets the same value again, so a frequency, once chosen, can be
                // changed but not cleared.
                FREQUENCIES.forEach { f ->
                    FilterChip(
                        selected = answer.frequency == f,
                        onClick = { onChange(answer.copy(frequency = f)) },
                        label = { Text(f, style = JokkoType.chip) },
                        colors = FilterChipDefaults.filterChipColors(
                            selectedContainerColor = JokkoColors.accent,
                            selectedLabelColor = JokkoColors.onAccent,
                            labelColor = JokkoColors.text,
                        ),
                    )
                }
            }
            // The comment is passed on exactly as typed; nothing trims or limits it here.
            JokkoTextField(
                value = answer.comment,
                onValueChange = { onChange(answer.copy(comment = it)) },
                label = "Un commentaire, une idée ? (facultatif)",
                multiLine = true,
            )
            // The error appears just above the send button while the form stays editable, so the
            // user can retry.
            error?.let { Text(it, color = JokkoColors.error, style = JokkoType.body) }
            // Sending needs a rating of at least 1, while frequency and comment are optional. The
            // button shows its busy state while sending is true.
            JokkoBigButton(
                label = "ENVOYER",
                icon = JokkoIcons.check,
                onClick = onSend,
                enabled = answer.rating > 0,
                busy = sending,
            )
        }
    }
}

/**
 * The preview renders the form in a 360 × 760 dp phone frame.
 */
@Preview(widthDp = 360, heightDp = 760)
@Composable
private fun PreviewFeedback() = JokkoTheme(ComposableSingletonsFeedbackScreenKt.preview)
