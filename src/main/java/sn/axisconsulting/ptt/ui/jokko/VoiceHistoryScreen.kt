/*
 * The voice history: storage use against the quota, then the recorded messages newest first as
 * the caller gives them, each with play/pause, sender, channel, age and length, and a delete
 * button. Missed messages are marked. formatWhen turns a receive time into the short age text
 * shown here, on Talk and in a channel's detail.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import sn.axisconsulting.ptt.voicehistory.PlaybackState
import sn.axisconsulting.ptt.voicehistory.VoiceMessageEntity

/**
 * The screen keeps no state. Play, stop and delete all go to the caller, and the next
 * recomposition reflects the new messages and playback values. The now parameter lets a caller fix
 * the reference time used for every age.
 */
@Composable
fun VoiceHistoryScreen(
    messages: List<VoiceMessageEntity>,
    usedBytes: Long,
    capacityBytes: Long,
    playback: PlaybackState,
    onBack: () -> Unit,
    onPlay: (VoiceMessageEntity) -> Unit,
    onDelete: (VoiceMessageEntity) -> Unit,
    now: Long = System.currentTimeMillis(),
    title: String = "Historique vocal",
    missedIds: Collection<String> = emptyList(),
) {
    // The header and storage gauge stay fixed, while the list below scrolls.
    JokkoScreen(verticalSpacing = 12.dp) {
        BackHeader(title = title, onBack = onBack)
        // Both figures go through megabytes, which divides by 1,048,576 and rounds to one
        // French-style decimal.
        Text(
            "Stockage : ${megabytes(usedBytes)} Mo sur ${megabytes(capacityBytes)} Mo",
            color = JokkoColors.textSecondary,
            style = JokkoType.body,
        )
        // The capacity check avoids dividing by zero. Usage above the quota is clamped: 12 MB used
        // of a 10 MB capacity shows a full bar.
        LinearProgressIndicator(
            progress = { if (capacityBytes > 0) (usedBytes.toFloat() / capacityBytes).coerceIn(0f, 1f) else 0f },
            modifier = Modifier.fillMaxWidth(),
            color = JokkoColors.accent,
            trackColor = JokkoColors.secondary,
        )
        // The weight gives the list all the height left under the gauge.
        LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The placeholder is the only item when the list is empty; otherwise the items call
            // below fills the list.
            if (messages.isEmpty()) {
                item { Text("Aucun message enregistré.", color = JokkoColors.textSecondary, style = JokkoType.body) }
            }
            // Keying rows by message id keeps each row tied to its message when entries are
            // deleted or reordered.
            items(messages, key = { it.id }) { m ->
                val missed = missedIds.contains(m.id)
                // A row counts as playing only while playback is running and the loaded id
                // matches. A paused message shows the play icon again.
                val playing = playback.playing && playback.messageId == m.id
                Row(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(JokkoShapes.small))
                        .background(if (missed) JokkoColors.warningBg else JokkoColors.card)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Play and stop both call onPlay with the message, so the caller decides
                    // whether to start, pause or resume.
                    RoundIconButton(
                        if (playing) JokkoIcons.pause else JokkoIcons.play,
                        if (playing) "Arrêter" else "Écouter le message de ${m.senderName}",
                        { onPlay(m) },
                    )
                    Column(Modifier.weight(1f)) {
                        Text(m.senderName, color = JokkoColors.text, style = JokkoType.label, maxLines = 1,
                            overflow = TextOverflow.Ellipsis)
                        // The length is truncated to whole seconds with a floor of 1: 400 ms shows
                        // "1 s" and 2,500 ms shows "2 s".
                        Text(
                            "${if (missed) "Manqué · " else ""}${m.channelName} · ${formatWhen(m.receivedAt, now)} · " +
                                "${(m.durationMs / 1000L).coerceAtLeast(1L)} s",
                            color = if (missed) JokkoColors.warning else JokkoColors.textSecondary,
                            style = JokkoType.body,
                        )
                    }
                    // Delete goes straight to onDelete, with no confirmation on this screen.
                    IconButton({ onDelete(m) }, Modifier.size(48.dp), content = ComposableSingletonsVoiceHistoryScreenKt.deleteIcon)
                }
            }
        }
    }
}

/** Octets en mégaoctets, une décimale : 4 400 000 → « 4,2 ». */
private fun megabytes(bytes: Long): String = String.format(Locale.FRANCE, "%.1f", bytes / 1_048_576.0)

/**
 * Âge d'un message : « à l’instant » sous une minute, « il y a 5 min », « il y a 3 h »,
 * puis la date et l'heure (« 13/11 à 14:20 ») au-delà de 24 h.
 */
fun formatWhen(at: Long, now: Long): String {
    // A receive time later than now gives a negative age, which falls into "à l’instant".
    val age = now - at
    return when {
        age < 60_000L -> "à l’instant"
        // Whole minutes, truncated: an age of 150,000 ms gives "il y a 2 min".
        age < 3_600_000L -> "il y a ${age / 60_000L} min"
        // Whole hours, truncated: an age of 7,200,000 ms gives "il y a 2 h". From 24 h on, the
        // date pattern uses the device's default time zone.
        age < 86_400_000L -> "il y a ${age / 3_600_000L} h"
        else -> SimpleDateFormat("dd/MM 'à' HH:mm", Locale.FRANCE).format(Date(at))
    }
}

/**
 * The history preview renders at 360 by 760 dp.
 */
@Preview(widthDp = 360, heightDp = 760)
@Composable
private fun PreviewHistory() = JokkoTheme(ComposableSingletonsVoiceHistoryScreenKt.preview)
