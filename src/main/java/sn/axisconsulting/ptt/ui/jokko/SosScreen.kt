/*
 * Renders the two SOS screens in Compose. One is for the person who raised the alert and is driven
 * by SosUi and its mine alert. The other is for channel members and is driven by a received
 * SosAlert. Both are built from two private pieces: SosCard for status lines and SosButton for
 * full-width tappable rows, with accuracy adding an optional "(± N m)" suffix to position text.
 * Neither screen holds state: changes arrive as new ui or alert values, and every action goes back
 * through the onEnd, onAck and onClose lambdas.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import sn.axisconsulting.ptt.sos.SosAlert
import sn.axisconsulting.ptt.sos.SosUi

/**
 * Full-screen SOS layer: the sender's confirmation screen and the screen shown to
 * channel members receiving an alert.
 */
@Composable
fun SosSentScreen(ui: SosUi, onEnd: () -> Unit) {
    // mine is null while the alert is still being created, and every branch below uses that to
    // tell "sending" apart from "sent".
    val mine = ui.mine
    // The ?. call makes acknowledged false when mine is null, so a pending alert never shows the
    // taken-over state.
    val acknowledged = mine?.status == "acknowledged"
    JokkoScreen(background = JokkoColors.sosScreen, pad = 16.dp, wide = true) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(JokkoIcons.alert, null, Modifier.size(64.dp), tint = Color.White)
            Text(
                if (mine == null) "ENVOI DE L’ALERTE…" else "SOS ENVOYÉ",
                style = JokkoType.title.copy(fontSize = 30.sp, letterSpacing = 1.sp),
                color = Color.White, textAlign = TextAlign.Center,
            )
            Text(
                "Votre canal et le responsable sont alertés.",
                style = JokkoType.label, color = Color.White, textAlign = TextAlign.Center,
            )
        }

        SosCard(
            icon = if (acknowledged) JokkoIcons.check else JokkoIcons.users,
            text = when {
                mine == null -> "Recherche de votre position…"
                // Falls back to a generic label when handledBy is null, so an acknowledgement
                // without a handler name still reads as a full sentence.
                acknowledged -> "Pris en charge par ${mine.handledBy ?: "votre chef d’équipe"}"
                else -> "En attente de prise en charge…"
            },
            big = true,
        )
        SosCard(
            icon = JokkoIcons.pin,
            text = when {
                // Branch order matters: a known position wins over any reported problem, so
                // positionProblem is hidden once mine.hasPosition is true.
                mine != null && mine.hasPosition ->
                    "Position envoyée${accuracy(mine)} · mise à jour régulière"
                // Reached only when no position is shown yet; the caller's problem text is
                // displayed unchanged.
                ui.positionProblem != null -> ui.positionProblem!!
                else -> "Votre position est envoyée dès qu’elle est trouvée"
            },
        )
        Text(
            "Si vous le pouvez, parlez ensuite dans le canal avec le bouton PARLER.",
            style = JokkoType.label, textAlign = TextAlign.Center,
            color = Color.White, modifier = Modifier.fillMaxWidth(),
        )

        // Only offered once the alert has been created.
        if (mine != null) {
            // The same onEnd runs in both states and receives no hint of which one. Only the label
            // changes, from cancelling a false alarm before acknowledgement to confirming safety
            // after it.
            SosButton(
                label = if (acknowledged) "TERMINER · JE SUIS EN SÉCURITÉ"
                else "ANNULER (FAUSSE ALERTE)",
                icon = JokkoIcons.close,
                background = Color.White,
                content = JokkoColors.onAccent,
                onClick = onEnd,
            )
        }
    }
}

@Composable
fun SosIncomingScreen(
    alert: SosAlert,
    channelName: String,
    onAck: () -> Unit,
    onClose: () -> Unit,
) {
    val uriHandler = LocalUriHandler.current
    // Any status other than exactly "active" is treated as handled. That state gives the darker
    // background, the handled card and a FERMER button instead of the siren one.
    val active = alert.status == "active"
    JokkoScreen(
        background = if (active) JokkoColors.sosScreen else JokkoColors.sosDark,
        pad = 16.dp, wide = true,
    ) {
        // A polite live region lets accessibility services announce header changes without
        // interrupting the assertive status cards below.
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp)
                .semantics { liveRegion = LiveRegionMode.Polite },
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(JokkoIcons.alert, null, Modifier.size(64.dp), tint = Color.White)
            Text("SOS", style = JokkoType.title.copy(fontSize = 34.sp, letterSpacing = 2.sp),
                color = Color.White)
            Text(
                "${alert.name} demande de l’aide",
                style = JokkoType.tileTitle.copy(fontSize = 21.sp), color = Color.White, textAlign = TextAlign.Center,
            )
            Text("dans « $channelName »", style = JokkoType.label, color = Color.White)
        }

        // Copied into a local val so the null check smart-casts it for use inside the click
        // lambda.
        val mapUrl = alert.mapUrl
        if (mapUrl != null) {
            SosButton(
                label = "VOIR LA POSITION${accuracy(alert)}",
                icon = JokkoIcons.pin,
                background = Color.White,
                content = JokkoColors.onAccent,
                // Opening fails when no app can handle the link; ignore it then.
                onClick = { runCatching { uriHandler.openUri(mapUrl) } },
            )
        } else {
            SosCard(JokkoIcons.pin, "Position pas encore reçue…")
        }

        // Branch order: a handled alert always shows who took it, even to a member who could
        // acknowledge. The acknowledge button appears only while the alert is active and
        // alert.canAck is true, and everyone else gets the stand-by instructions.
        if (!active) {
            SosCard(JokkoIcons.check, "Pris en charge par ${alert.handledBy ?: "un chef d’équipe"}", big = true)
        } else if (alert.canAck) {
            SosButton("JE PRENDS EN CHARGE", JokkoIcons.check,
                background = JokkoColors.connected, content = JokkoColors.onAccent, onClick = onAck)
        } else {
            SosCard(JokkoIcons.users,
                "Le chef d’équipe est alerté. Restez à l’écoute du canal et n’intervenez que s’il vous le demande.")
        }
        // onClose is called under both labels, so silencing versus dismissing is left to the
        // caller.
        SosButton(
            label = if (active) "COUPER LA SIRÈNE" else "FERMER",
            icon = JokkoIcons.close,
            background = JokkoColors.sosDark,
            content = Color.White,
            onClick = onClose,
        )
    }
}

/**
 * A null, zero or negative accuracyM yields an empty string, so callers can always append the
 * result. Otherwise toInt truncates toward zero, so 12.7 becomes " (± 12 m)".
 */
private fun accuracy(alert: SosAlert) =
    alert.accuracyM?.takeIf { it > 0 }?.let { " (± ${it.toInt()} m)" } ?: ""

/** Status card, announced to accessibility services as a live region. */
@Composable
private fun SosCard(icon: ImageVector, text: String, big: Boolean = false) {
    // Every card is an assertive live region, so a change in its text interrupts whatever is being
    // spoken; several cards changing at once compete for announcement.
    Row(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(JokkoShapes.small))
            .background(JokkoColors.sosDark)
            .padding(horizontal = 18.dp, vertical = 14.dp)
            .semantics { liveRegion = LiveRegionMode.Assertive },
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, Modifier.size(26.dp), tint = Color.White)
        Text(text, style = if (big) JokkoType.tileTitle.copy(fontSize = 18.sp) else JokkoType.label,
            color = Color.White)
    }
}

@Composable
private fun SosButton(label: String, icon: ImageVector, background: Color, content: Color, onClick: () -> Unit) {
    // The 72 dp minimum height keeps the target large. clickable comes after clip and background
    // so the ripple follows the rounded shape, and the trailing padding lies inside the clickable
    // area.
    Row(
        modifier = Modifier.fillMaxWidth().heightIn(min = 72.dp)
            .clip(RoundedCornerShape(JokkoShapes.large)).background(background)
            .clickable(role = Role.Button, onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, Modifier.size(26.dp), tint = content)
        Spacer(Modifier.size(10.dp))
        Text(label, style = JokkoType.button.copy(fontSize = 18.sp), color = content, textAlign = TextAlign.Center)
    }
}

/**
 * PreviewSent passes only the demo alert as its own, so the rest of SosUi keeps its defaults.
 */
@Preview(widthDp = 720) @Composable private fun PreviewSent() = JokkoTheme { SosSentScreen(SosUi(demo), {}) }
@Preview(widthDp = 720) @Composable private fun PreviewIncoming() = JokkoTheme { SosIncomingScreen(demo, "Tango", {}, {}) }

/**
 * Sample alert for PreviewIncoming. Its arguments are positional, so their order must match
 * SosAlert's constructor.
 */
internal val demo = SosAlert("sos_1", "u_1", "Moussa Diallo", "g_1", 14.7, -17.4, 12.0, null, "active", null, true)
