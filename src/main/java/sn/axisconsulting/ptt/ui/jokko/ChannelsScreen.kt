/*
 * The channel list: pending invitations first (accept or decline), then one tile per channel in
 * the order the caller gives, with its online count and its marks (current, recent, listening,
 * low-data). Channels other than the current one and « Tout le monde » carry a listen switch.
 * A note under the header names the channels heard in the background and the open-channels cap.
 * The caller owns the loading, busy and error state and every action.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import sn.axisconsulting.ptt.account.Invitation
import sn.axisconsulting.ptt.channels.Channel
import sn.axisconsulting.ptt.session.WatchSelection

/** Une tuile de la liste des canaux. */
data class ChannelTile(
    val channel: Channel,
    /** Canal où l'on parle. */
    val current: Boolean,
    /** En ligne, null quand inconnu. */
    val online: Int?,
    /** Canal de démonstration (étiquette EXEMPLE). */
    val sample: Boolean = false,
    /** Entendu en arrière-plan. */
    val listening: Boolean = false,
    /** Réellement ouvert en écoute. */
    val watched: Boolean = false,
    val recent: Boolean = false,
    /** Mode économie : écouté mais pas ouvert. */
    val lowData: Boolean = false,
)

/**
 * The screen is stateless: every action goes to a callback, and switches and buttons change
 * nothing until the caller passes new tiles. onWatch defaults to a no-op, and maxRooms defaults to
 * WatchSelection.MAX_ROOMS.
 */
@Composable
fun ChannelsScreen(
    tiles: List<ChannelTile>,
    invitations: List<Invitation>,
    loading: Boolean,
    busy: Boolean,
    error: String?,
    onBack: () -> Unit,
    onOpen: (Channel) -> Unit,
    onMembers: (Channel) -> Unit,
    onAccept: (Invitation) -> Unit,
    onDecline: (Invitation) -> Unit,
    onNew: () -> Unit,
    onWatch: (Channel, Boolean) -> Unit = { _, _ -> },
    listening: List<String> = emptyList(),
    maxRooms: Int = WatchSelection.MAX_ROOMS,
) {
    JokkoScreen(verticalSpacing = 12.dp) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weighted row pushes the new-channel button to the right edge. That button is
            // disabled while busy.
            Row(Modifier.weight(1f)) { BackHeader(title = "Canaux", onBack = onBack) }
            SquareIconButton(JokkoIcons.plus, "Nouveau canal", onNew, enabled = !busy)
        }
        // An empty listening list gives the only-current sentence; otherwise the names are joined
        // with commas. The cap is singular unless maxRooms is above 1. For example, ["A", "B"]
        // with 3 gives « Vous entendez aussi : A, B. Jusqu’à 3 canaux ouverts en même temps. »; a
        // maxRooms of 1 or 0 gives « canal ouvert ».
        Text(
            (if (listening.isEmpty()) "Vous n’entendez que le canal où vous parlez."
            else "Vous entendez aussi : ${listening.joinToString(", ")}.") +
                " Jusqu’à $maxRooms ${if (maxRooms > 1) "canaux ouverts" else "canal ouvert"} en même temps.",
            color = JokkoColors.textSecondary,
            style = JokkoType.body,
        )
        // The error sits above the list and does not replace it, so invitations and tiles stay
        // usable.
        error?.let { Text(it, color = JokkoColors.error, style = JokkoType.body) }

        LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // The keys are prefixed "i" for invitations and "c" for channels. This way an
            // invitation and a channel that share an id never collide in the LazyColumn.
            items(invitations, key = { "i${it.id}" }) { inv ->
                BigTile(
                    title = inv.groupName,
                    subtitle = "Invitation de ${inv.fromName}",
                    onClick = null,
                    badge = { RoundBadge(content = ComposableSingletonsChannelsScreenKt.invitationIcon) },
                    minHeight = 80.dp,
                    trailing = {
                        Row {
                            // Both answers are disabled while busy and then greyed with the
                            // offline colour. The 48 dp minimum height keeps them tappable.
                            TextButton({ onDecline(inv) }, Modifier.heightIn(min = 48.dp), enabled = !busy) {
                                Text("Refuser", color = if (busy) JokkoColors.offline else JokkoColors.textSecondary, style = JokkoType.label)
                            }
                            TextButton({ onAccept(inv) }, Modifier.heightIn(min = 48.dp), enabled = !busy) {
                                Text("Rejoindre", color = if (busy) JokkoColors.offline else JokkoColors.connected, style = JokkoType.label)
                            }
                        }
                    },
                )
            }
            // The spinner shows only on a first load with no tiles. During a refresh the existing
            // tiles stay on screen, and invitations always appear above.
            if (loading && tiles.isEmpty()) {
                item { Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) { CircularProgressIndicator(color = JokkoColors.accent) } }
            }
            items(tiles, key = { "c${it.channel.id}" }) { tile ->
                val c = tile.channel
                // The current channel is highlighted and gets an accent badge with an onAccent
                // icon. Other channels use the secondary colours.
                BigTile(
                    title = c.name,
                    subtitle = tileSubtitle(tile),
                    onClick = { onOpen(c) },
                    badge = {
                        RoundBadge(size = 52.dp, background = if (tile.current) JokkoColors.accent else JokkoColors.secondary) {
                            Icon(JokkoIcons.users, null, Modifier.size(26.dp),
                                tint = if (tile.current) JokkoColors.onAccent else JokkoColors.text)
                        }
                    },
                    highlighted = tile.current,
                    trailing = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            if (tile.sample) SampleTag()
                            // Le canal courant et « Tout le monde » ne se règlent pas ici.
                            if (!tile.current && !c.isEveryone && !c.suspended) {
                                // The switch is also hidden for suspended channels. It shows
                                // tile.listening, not watched, and passes the requested new value
                                // to onWatch; its position changes only once the caller sends
                                // updated tiles.
                                Switch(
                                    checked = tile.listening,
                                    onCheckedChange = { onWatch(c, it) },
                                    modifier = Modifier.semantics { contentDescription = "Écouter ${c.name}" },
                                    colors = SwitchDefaults.colors(
                                        checkedThumbColor = JokkoColors.onAccent,
                                        checkedTrackColor = JokkoColors.receive,
                                    ),
                                )
                            }
                            Spacer(Modifier.size(4.dp))
                            // The members button appears on every tile, including the current
                            // channel, « Tout le monde » and suspended ones.
                            RoundIconButton(JokkoIcons.userPlus, "Membres de ${c.name}", { onMembers(c) }, size = 48.dp)
                        }
                    },
                )
            }
        }
    }
}

/** Ligne d'état d'une tuile, par ex. « 6 en ligne · Vous parlez ici ». */
private fun tileSubtitle(tile: ChannelTile): String = listOfNotNull(
    tile.online?.let { "$it en ligne" },
    if (tile.current) "Vous parlez ici" else null,
    if (tile.channel.suspended) "Suspendu" else null,
    when {
        // Only one listening label is shown, in this order of precedence: lowData, then watched,
        // then listening. For example, a tile that is both watched and listening reads « À
        // l’écoute ». A tile with online null, listening and recent reads « Écoute en attente ·
        // Récent ».
        tile.lowData -> "À l’écoute (économie de données)"
        tile.watched -> "À l’écoute"
        tile.listening -> "Écoute en attente"
        else -> null
    },
    if (tile.recent && !tile.current) "Récent" else null,
).joinToString(" · ")

/**
 * The preview renders the list in a 360 × 760 dp phone frame.
 */
@Preview(widthDp = 360, heightDp = 760)
@Composable
private fun PreviewChannels() = JokkoTheme(ComposableSingletonsChannelsScreenKt.preview)
