/*
 * A Compose screen that lets the user type a server address, shows the normalized form and asks
 * for confirmation before saving it. The raw input is kept in saveable state, and every
 * recomposition re-derives normalizedUrl through ServerAddress.normalize. That single value drives
 * the hint text, whether the save button is enabled and whether the dialog appears. Saving only
 * raises a pendingChange flag, and onSave runs only after the user confirms. The reset button
 * appears only when the address is overridden.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import sn.axisconsulting.ptt.config.ServerAddress

@Composable
fun ServerSettingsScreen(
    currentUrl: String,
    overridden: Boolean,
    onBack: () -> Unit,
    onSave: (String) -> Unit,
    onReset: () -> Unit,
) {
    var urlValue by rememberSaveable { mutableStateOf(currentUrl.removePrefix("https://")) }
    // A null result marks the input as unusable, and every check below relies on that.
    val normalizedUrl = ServerAddress.normalize(urlValue)
    // Saveable, so an open confirmation dialog survives a configuration change.
    var pendingChange by rememberSaveable { mutableStateOf(false) }
    JokkoScreen(verticalSpacing = 14.dp) {
        BackHeader(title = "Serveur", onBack = onBack)
        Row(
            Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(JokkoShapes.small)).background(JokkoColors.warningBg)
                .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                JokkoIcons.info,
                null,
                Modifier.size(22.dp),
                tint = JokkoColors.warning,
            )
            Text(
                "Réglage de développement. Absent de la version finale.",
                color = JokkoColors.warning,
                style = JokkoType.body,
            )
        }
        // The " (par défaut)" suffix is appended only when overridden is false.
        Text(
            text = "Adresse actuelle : $currentUrl" +
                if (overridden) "" else " (par défaut)",
            color = JokkoColors.textSecondary,
            style = JokkoType.body,
        )
        // Pressing done opens the dialog for any valid address. Unlike the save button, it does
        // not compare against currentUrl.
        JokkoTextField(
            value = urlValue,
            // Input is trimmed and capped at 120 characters
            onValueChange = { urlValue = it.trim().take(120) },
            label = "Adresse du serveur",
            placeholder = "server.example",
            keyboardType = KeyboardType.Uri,
            onDone = { if (normalizedUrl != null) pendingChange = true },
        )
        // Three cases apply: blank input shows the hint, valid input shows the normalized preview,
        // and anything else shows the error in error colour.
        Text(
            text = if (urlValue.isBlank())
                "Tapez l’adresse IP du Mac (le port 8443 est ajouté)."
            else
                normalizedUrl?.let { "Sera utilisée : $it" }
                    ?: "Adresse invalide (https seulement).",
            color = if (urlValue.isBlank() || normalizedUrl != null) JokkoColors.textSecondary
            else JokkoColors.error,
            style = JokkoType.body,
        )
        // Takes the leftover space in the parent layout, pushing the buttons to the end.
        Spacer(Modifier.weight(1f))
        if (overridden) {
            JokkoBigButton(
                label = "ADRESSE PAR DÉFAUT",
                icon = JokkoIcons.close,
                onClick = onReset,
                background = JokkoColors.secondary,
                content = JokkoColors.text,
                height = 64.dp,
            )
        }
        // Stays disabled when the input normalizes to exactly currentUrl, so an unchanged address
        // cannot trigger a restart.
        JokkoBigButton(
            label = "ENREGISTRER",
            icon = JokkoIcons.check,
            onClick = { pendingChange = true },
            enabled = normalizedUrl != null && normalizedUrl != currentUrl,
        )
    }

    // Requiring a non-null normalizedUrl hides the dialog if the input turns invalid, and it lets
    // onSave receive a non-null string.
    if (pendingChange && normalizedUrl != null) {
        JokkoConfirmDialog(
            title = "Changer de serveur ?",
            message = "L’appli va quitter le canal et redémarrer avec : $normalizedUrl",
            confirmLabel = "Redémarrer",
            onConfirm = {
                pendingChange = false
                onSave(normalizedUrl)
            },
            onDismiss = { pendingChange = false },
        )
    }
}

@Preview(widthDp = 640, heightDp = 360)
@Composable
private fun PreviewServerSettings() {
    JokkoTheme {
        // overridden is true here, so the preview also shows the reset button.
        ServerSettingsScreen("https://server.example:8443", true, {}, {}, {})
    }
}
