/*
 * Builds a settings screen for choosing how many channels are received at once, from 1 to 4,
 * including the main channel. Each option is a tile whose subtitle names the channels heard and
 * adds an idle data estimate from idleDataPerHourMb. The caller owns the choice: selected marks
 * the matching tile, and onSelect reports the number that was tapped. A selected value outside
 * 1..4 leaves every tile unmarked.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Le réglage qui pilote le coût en données du mode "à l’écoute" :
 * chaque canal ouvert consomme des données, même au repos, donc
 * écouter 3 canaux coûte 3 fois un canal au repos (on affiche cette
 * estimation dans l’option).
 */
@Composable
fun OpenChannelsScreen(
    selected: Int,
    onSelect: (Int) -> Unit,
    onBack: () -> Unit,
) {
    JokkoScreen(verticalSpacing = 12.dp, scroll = true) {
        BackHeader(title = "Canaux ouverts", onBack = onBack)

        Text(
            "Nombre de canaux reçus en même temps, canal principal compris. " +
                "Chaque canal ouvert consomme des données, même quand personne ne parle.",
            color = JokkoColors.textSecondary,
            style = JokkoType.body,
        )

        (1..4).forEach { n ->
            BigTile(
                title = if (n == 1) "1 canal" else "$n canaux",
                subtitle = optionSubtitle(n),
                highlighted = selected == n,
                minHeight = 80.dp,
                badge = {
                    RoundBadge(
                        size = 48.dp,
                        background = if (selected == n) JokkoColors.accent else JokkoColors.card,
                    ) {
                        // The chosen tile shows a check on the accent colour, and the others show
                        // their number.
                        if (selected == n) {
                            Icon(JokkoIcons.check, null, Modifier.size(26.dp), JokkoColors.onAccent)
                        } else {
                            Text(
                                n.toString(),
                                color = JokkoColors.text,
                                style = JokkoType.title.copy(fontSize = 20.sp),
                            )
                        }
                    }
                },
                onClick = { onSelect(n) },
            )
        }
    }
}

/** Estimation de la consommation au repos : 3 Mo/h par canal ouvert. */
internal fun idleDataPerHourMb(rooms: Int): Int = rooms * 3

/**
 * Ce que l’option COUTE au repos, affiché à côté du choix.
 */
private fun optionSubtitle(n: Int): String {
    // For n = 3 this gives "≈ 9 Mo/h au repos".
    val cost = "≈ ${idleDataPerHourMb(n)} Mo/h au repos"
    // With 1 only the main channel is heard, and 2 adds « Tout le monde ». Above 2 the extra count
    // is n - 2, plural when n > 3, so 4 reads "2 autres · ≈ 12 Mo/h au repos".
    return when (n) {
        1 -> "Seulement le canal principal · $cost. Vous n’entendez pas « Tout le monde »."
        2 -> "Principal + « Tout le monde » · $cost"
        else -> "Principal + « Tout le monde » + ${n - 2} autre${if (n > 3) "s" else ""} · $cost"
    }
}

@Preview(name = "Canaux ouverts — 360dp")
@Composable
private fun PreviewOpenChannels() = JokkoTheme {
    // Selecting 2 shows the checked badge on the second tile next to unchecked numbered ones.
    OpenChannelsScreen(selected = 2, onSelect = {}, onBack = {})
}
