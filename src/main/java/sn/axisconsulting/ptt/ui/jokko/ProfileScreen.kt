/*
 * The profile screen: who I am (name, number, connection status), then one tile per setting or
 * action: background radio, open channels, duty mode, statistics consent, feedback, server,
 * settings (not yet available), log out and quit. Log out asks for confirmation first. The caller
 * owns all state through ProfileUi and every action through a callback.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import sn.axisconsulting.ptt.session.ConnectionStatus
import sn.axisconsulting.ptt.session.WatchSelection

/** État de l'écran Profil. */
data class ProfileUi(
    val displayName: String,
    val phone: String,
    val status: ConnectionStatus,
    val busy: Boolean = false,
    val error: String? = null,
    /** Exemption batterie accordée. */
    val backgroundOk: Boolean = false,
    val maxRooms: Int = WatchSelection.MAX_ROOMS,
    /** Message de confirmation, null : rien à dire. */
    val info: String? = null,
    val onDuty: Boolean = false,
    val statsShared: Boolean = false,
)

/**
 * Stateless apart from the logout confirmation: every subtitle, icon and switch is read from ui on
 * each recomposition, and a tap only calls the matching callback. The screen changes only when the
 * caller passes a new ProfileUi.
 */
@Composable
fun ProfileScreen(
    ui: ProfileUi,
    onBack: () -> Unit,
    onSettings: () -> Unit,
    onLogout: () -> Unit,
    onQuit: () -> Unit,
    onBackground: () -> Unit = {},
    onOpenChannels: () -> Unit = {},
    onDuty: () -> Unit = {},
    onStats: () -> Unit = {},
    onFeedback: () -> Unit = {},
    onServer: () -> Unit = {},
) {
    // This is the only state the screen owns. It is remembered across recompositions but not
    // saved, and it decides whether the dialog below is shown.
    var confirmLogout by remember { mutableStateOf(false) }
    // Scrolling lets the header and nine tiles run taller than the screen on small phones.
    JokkoScreen(verticalSpacing = 12.dp, scroll = true) {
        BackHeader(title = "Profil", onBack = onBack)
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(14.dp)) {
            // The 88 dp accent avatar sits beside a column of name, formatted number and the
            // status pill.
            RoundBadge(size = 88.dp, background = JokkoColors.accent, content = ComposableSingletonsProfileScreenKt.personIcon)
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(ui.displayName, style = JokkoType.title, color = JokkoColors.text)
                Text(formatPhone(ui.phone), style = JokkoType.label, color = JokkoColors.textSecondary)
                StatusPill(ui.status)
            }
        }
        // Error and info are independent, so both lines can show at once. Each one appears only
        // while its field is non-null.
        ui.error?.let { Text(it, color = JokkoColors.error, style = JokkoType.body) }
        ui.info?.let { Text("✓ $it", color = JokkoColors.connected, style = JokkoType.label) }

        // The warning icon appears only while the exemption is missing. When it is granted,
        // trailing is null and the tile has no trailing content.
        BigTile(
            "Radio en arrière-plan",
            if (ui.backgroundOk) "Autorisée : l’appli reste allumée écran éteint" else "À autoriser pour recevoir écran éteint",
            onBackground,
            badge = { IconBadge(JokkoIcons.power) },
            trailing = if (ui.backgroundOk) null else ({ Icon(JokkoIcons.alert, "À régler", Modifier.size(26.dp), JokkoColors.warning) }),
        )
        // The subtitle combines the channel limit with the idle data estimate that
        // idleDataPerHourMb gives for that same count.
        BigTile(
            "Canaux ouverts",
            "${ui.maxRooms} · ≈ ${idleDataPerHourMb(ui.maxRooms)} Mo/h au repos",
            onOpenChannels,
            badge = ComposableSingletonsProfileScreenKt.usersBadge,
        )
        // Both the tile and the switch call onDuty, and the switch ignores the value it is given.
        // The switch therefore flips only when the caller toggles ui.onDuty.
        BigTile(
            "Mode service",
            if (ui.onDuty) "Position partagée avec votre équipe" else "Position non partagée",
            onDuty,
            badge = { IconBadge(JokkoIcons.pin) },
            trailing = {
                Switch(
                    ui.onDuty, { onDuty() },
                    colors = SwitchDefaults.colors(checkedThumbColor = JokkoColors.onAccent, checkedTrackColor = JokkoColors.connected),
                )
            },
        )
        // Unlike duty mode, this tile has no switch. The sharing state shows only in the subtitle.
        BigTile(
            "Statistiques anonymes",
            if (ui.statsShared) "Partagées" else "Non partagées",
            onStats,
            badge = { IconBadge(JokkoIcons.info) },
        )
        // A null subtitle gives a tile with a title only.
        BigTile("Donner mon avis", null, onFeedback, badge = ComposableSingletonsProfileScreenKt.feedbackBadge)
        BigTile("Serveur", "Réglage de développement", onServer, badge = { IconBadge(JokkoIcons.signal) })
        // The sample tag as trailing content marks this tile apart from the working ones.
        BigTile(
            "Paramètres",
            "Son, bouton, alertes",
            onSettings,
            badge = ComposableSingletonsProfileScreenKt.slidersBadge,
            trailing = ComposableSingletonsProfileScreenKt.sampleTag,
        )
        // While busy, the tile gets no click action, so the confirmation cannot reopen during a
        // logout in progress. The badge also swaps to the busy indicator.
        BigTile(
            "Se déconnecter",
            "Libère ce téléphone et efface l’historique",
            if (ui.busy) null else ({ confirmLogout = true }),
            badge = if (ui.busy) ComposableSingletonsProfileScreenKt.busyIndicator else ComposableSingletonsProfileScreenKt.logoutBadge,
        )
        // Quit calls onQuit directly, with no confirmation, unlike logout.
        BigTile("Quitter l’appli", "Ferme l’application et quitte le canal", onQuit, badge = { IconBadge(JokkoIcons.close) })
    }
    // The dialog is composed after JokkoScreen, outside its content, and only while confirmLogout
    // is true.
    if (confirmLogout) {
        JokkoConfirmDialog(
            "Se déconnecter ?",
            "Ce téléphone sera libéré et l’historique vocal effacé. Il faudra vous inscrire à nouveau.",
            "Se déconnecter",
            {
                // The flag is cleared before onLogout runs, so the dialog is closed whatever the
                // callback does next. Dismissing the dialog only clears the flag.
                confirmLogout = false
                onLogout()
            },
            { confirmLogout = false },
            destructive = true,
        )
    }
}

/**
 * A 56 dp round badge holding a 28 dp icon, used as the leading badge of most tiles.
 */
@Composable
private fun IconBadge(icon: ImageVector) = RoundBadge(size = 56.dp) {
    // The icon has no content description, so the tile's title is the only label it carries.
    Icon(icon, null, Modifier.size(28.dp), JokkoColors.text)
}

/**
 * The preview renders the screen at a 360 by 900 dp phone size.
 */
@Preview(widthDp = 360, heightDp = 900)
@Composable
private fun PreviewProfile() = JokkoTheme(ComposableSingletonsProfileScreenKt.preview)
