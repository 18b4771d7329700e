/*
 * The Talk hub: status pill, the channel being spoken in with stepping arrows, the push-to-talk
 * button, the secondary channel with its reply action, the last message, missed messages,
 * invitations, the SOS banner and the SOS button. It holds no session state: TalkUi carries what
 * to show and every action goes back through a callback. The SOS button counts down
 * JokkoDemo.SOS_COUNTDOWN_SECONDS before raising the alert; a second tap cancels it.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import sn.axisconsulting.ptt.session.ConnectionStatus

/** Aspect du bouton PTT ; [canPress] : le bouton réagit au toucher. */
sealed class PttVisual {
    /**
     * Ready state: the button can be pressed to talk.
     */
    data object Idle : PttVisual()
    /**
     * Shown while the user holds the button and transmits.
     */
    data object Transmitting : PttVisual()
    /**
     * Someone else is speaking. The button stays pressable, and speaker feeds the label under it.
     */
    data class Receiving(val speaker: String) : PttVisual()
    /**
     * The user can listen but not talk.
     */
    data object ListenOnly : PttVisual()
    /**
     * No connection: the button does not react.
     */
    data object Offline : PttVisual()

    /**
     * Only ListenOnly and Offline block the touch. Idle, Transmitting and Receiving all accept it.
     */
    val canPress: Boolean get() = this != ListenOnly && this != Offline
}

/** Dernier message reçu : qui, et quand (texte déjà formaté). */
data class LastMessage(val speaker: String, val time: String)

/** Canal écouté où quelqu'un parle ; [live] : il parle encore (sinon cible de réponse). */
data class SecondaryUi(val channelId: String, val channelName: String, val speaker: String, val live: Boolean)

/** État de l'écran Talk. */
data class TalkUi(
    val status: ConnectionStatus,
    val channelName: String,
    /** Participants en ligne dans le canal, null hors connexion. */
    val online: Int?,
    val visual: PttVisual,
    val canStep: Boolean,
    val lastMessage: LastMessage?,
    val canSos: Boolean = true,
    val error: String? = null,
    /** Le canal courant est le canal principal (sinon : proposer d'y revenir). */
    val inPrimary: Boolean = true,
    val listening: List<String> = emptyList(),
    val invitations: Int = 0,
    val secondary: SecondaryUi? = null,
    val missed: Int = 0,
    /** Nom du canal principal pendant une réponse dans un autre canal. */
    val replyingTo: String? = null,
    /** Bandeau d'une alerte SOS reçue. */
    val sos: String? = null,
)

/**
 * The only state this function keeps itself is the SOS countdown. Everything else comes from ui,
 * and each tap, arrow or chip goes straight to its callback.
 */
@Composable
fun TalkScreen(
    ui: TalkUi,
    onPress: () -> Unit,
    onRelease: () -> Unit,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onHistory: () -> Unit,
    onChannels: () -> Unit,
    onSos: () -> Unit,
    onProfile: () -> Unit,
    onRetry: () -> Unit,
    onMissed: () -> Unit = {},
    onReply: () -> Unit = {},
    onReturn: () -> Unit = {},
    onSosBanner: () -> Unit = {},
) {
    // Seconds left before the SOS goes out; null when no countdown runs.
    var countdown by remember { mutableStateOf<Int?>(null) }
    // The effect is keyed on countdown, so each change cancels the running pass and starts a new
    // one. Starting at 3, it waits one second per step through 3, 2, 1 and calls onSos at 0, so
    // the alert goes out about 3 s after the tap. Setting countdown to null cancels the pending
    // delay, and no alert is sent.
    LaunchedEffect(countdown) {
        // With no countdown running, the effect does nothing.
        val left = countdown ?: return@LaunchedEffect
        // A start value of 0 or less raises the alert at once, with no wait.
        if (left <= 0) {
            // Clearing first brings the button back to plain "SOS" before onSos runs.
            countdown = null
            onSos()
        } else {
            // This delay is where a cancel tap interrupts the countdown, because the key change
            // cancels this coroutine.
            delay(1_000)
            countdown = left - 1
        }
    }

    // The top row holds the status pill, which retries on tap, the invitations chip and the
    // profile button.
    JokkoScreen(verticalSpacing = 10.dp, pad = 16.dp) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Tapping the pill calls onRetry.
            StatusPill(ui.status, onRetry)
            Spacer(Modifier.weight(1f))
            // The invitations chip shows only for a count above zero and leads to the channel
            // list.
            if (ui.invitations > 0) {
                TextChip("✉ ${ui.invitations}", JokkoColors.connected, onChannels)
            }
            RoundIconButton(JokkoIcons.person, "Profil", onProfile, size = 48.dp)
        }

        // The received-SOS banner spans the width and calls onSosBanner when tapped.
        ui.sos?.let { TextChip(it, Color.White, onSosBanner, JokkoColors.sosScreen, Modifier.fillMaxWidth()) }

        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The previous and next arrows appear together, only when canStep is true.
            if (ui.canStep) SquareIconButton(JokkoIcons.chevronLeft, "Canal précédent", onPrevious)
            // The weight makes the channel block take the width between the arrows. Tapping it
            // opens the channel list, like the invitations chip.
            Column(
                Modifier.weight(1f).clip(RoundedCornerShape(JokkoShapes.small))
                    .clickable(role = Role.Button, onClickLabel = "Canaux", onClick = onChannels).padding(6.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(ui.channelName, style = JokkoType.title, color = JokkoColors.text, maxLines = 1,
                    overflow = TextOverflow.Ellipsis)
                // A count of 5 reads "5 en ligne". A count of 1 or less adds "(vous)", and null
                // reads "Hors ligne".
                Text(
                    ui.online?.let { if (it > 1) "$it en ligne" else "$it en ligne (vous)" } ?: "Hors ligne",
                    style = JokkoType.body, color = JokkoColors.textSecondary,
                )
            }
            // This is the next arrow, shown under the same rule as the previous one.
            if (ui.canStep) SquareIconButton(JokkoIcons.chevronRight, "Canal suivant", onNext)
        }
        // Other channels heard at the same time are joined with commas into one centred line.
        if (ui.listening.isNotEmpty()) {
            Text("Vous entendez aussi : ${ui.listening.joinToString(", ")}", style = JokkoType.body,
                color = JokkoColors.textSecondary, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
        }
        // The error line shows only while ui.error is non-null.
        ui.error?.let { Text(it, style = JokkoType.body, color = JokkoColors.error) }

        // The wording switches on live between present and past tense. The reply chip is shown in
        // both cases.
        ui.secondary?.let { s ->
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(JokkoShapes.small)).background(JokkoColors.card)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    if (s.live) "${s.speaker} parle dans « ${s.channelName} »" else "${s.speaker} a parlé dans « ${s.channelName} »",
                    style = JokkoType.label, color = JokkoColors.receive, modifier = Modifier.weight(1f),
                )
                // Tapping the chip calls onReply; the chip does not use the channel id itself.
                TextChip("RÉPONDRE", JokkoColors.onAccent, onReply, JokkoColors.receive)
            }
        }
        // Outside the primary channel, a full-width chip offers the way back. It falls back to
        // "canal principal" when replyingTo is null.
        if (!ui.inPrimary) {
            TextChip(
                "↩ Revenir à « ${ui.replyingTo ?: "canal principal"} »", JokkoColors.text, onReturn,
                JokkoColors.secondary, Modifier.fillMaxWidth(),
            )
        }

        // The button takes the height left over, shrunk on small screens.
        BoxWithConstraints(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
            // The diameter is the smaller side less 56 dp, kept between 120 and 280 dp. A 360 by
            // 400 dp area gives 304 dp, capped to 280. A 150 dp high area gives 94 dp, raised to
            // 120.
            val diameter = (minOf(maxWidth, maxHeight) - 56.dp).coerceIn(120.dp, 280.dp)
            // The visual decides how the button looks; onPress and onRelease carry the touch.
            JokkoPttButton(ui.visual, onPress, onRelease, diameter = diameter)
        }
        // Only Receiving, Transmitting and ListenOnly get a caption. Idle and Offline yield null,
        // so no text is drawn.
        when (val v = ui.visual) {
            is PttVisual.Receiving -> "${v.speaker} parle"
            PttVisual.Transmitting -> "Vous parlez"
            PttVisual.ListenOnly -> "Écoute seule"
            else -> null
        }?.let { Text(it, color = JokkoColors.textSecondary, style = JokkoType.label) }

        // The history row takes the free width, and the missed chip sits to its right.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Tapping anywhere on this row calls onHistory.
            Row(
                Modifier.weight(1f).clip(RoundedCornerShape(JokkoShapes.small)).background(JokkoColors.card)
                    .clickable(role = Role.Button, onClick = onHistory).padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                RoundBadge(size = 40.dp, background = JokkoColors.accent, content = ComposableSingletonsTalkScreenKt.playIcon)
                // The row shows the last speaker and time, or a generic title when there is no
                // message yet.
                Text(
                    ui.lastMessage?.let { "${it.speaker} · ${it.time}" } ?: "Historique vocal",
                    style = JokkoType.label, color = JokkoColors.text, maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
            }
            // The plural "s" is added above one, so 1 reads "1 manqué" and 3 reads "3 manqués".
            if (ui.missed > 0) {
                TextChip("${ui.missed} manqué${if (ui.missed > 1) "s" else ""}", JokkoColors.onAccent, onMissed, JokkoColors.warning)
            }
        }

        // The countdown effect sits outside this branch, so hiding the button does not stop a
        // countdown already running.
        if (ui.canSos) {
            // The label and the click action both read this one snapshot of countdown. The first
            // tap starts the countdown and a tap during it sets null, which cancels.
            val left = countdown
            JokkoBigButton(
                label = if (left == null) "SOS" else "SOS DANS $left S · ANNULER",
                icon = JokkoIcons.alert,
                onClick = { countdown = if (left == null) JokkoDemo.SOS_COUNTDOWN_SECONDS else null },
                background = JokkoColors.sosScreen,
                content = Color.White,
                height = 60.dp,
            )
        }
    }
}

/** Pastille texte cliquable (invitations, réponse, manqués, bandeau SOS). */
@Composable
private fun TextChip(
    text: String,
    color: Color,
    onClick: () -> Unit,
    background: Color = JokkoColors.card,
    modifier: Modifier = Modifier,
) {
    // The modifier comes first, so callers can widen the chip, as the SOS banner does, before the
    // clip, background and 12 dp padding are added.
    Box(
        modifier.clip(RoundedCornerShape(JokkoShapes.small)).background(background)
            .clickable(role = Role.Button, onClick = onClick).padding(horizontal = 12.dp, vertical = 12.dp),
    ) {
        // The text uses the chip style in the colour the caller chose.
        Text(text, style = JokkoType.chip, color = color)
    }
}

/**
 * The preview renders the screen at a 360 by 760 dp phone size.
 */
@Preview(widthDp = 360, heightDp = 760)
@Composable
private fun PreviewTalk() = JokkoTheme {
    // The preview shows a receiving state with missed messages and an invitation. Its nine empty
    // lambdas fill the required callbacks in order.
    TalkScreen(
        TalkUi(ConnectionStatus.CONNECTED, "Équipe 1", 5, PttVisual.Receiving("Membre A"), true,
            LastMessage("Membre A", "il y a 2 min"), missed = 2, invitations = 1),
        {}, {}, {}, {}, {}, {}, {}, {}, {},
    )
}
