/*
 * Stateless Compose building blocks shared by the Jokko screens: status and action controls,
 * tiles, badges, dialogs and text inputs that all draw their colours, type, shapes and minimum
 * touch size from JokkoColors, JokkoType, JokkoShapes and JokkoMinTouch. Callers own all state and
 * pass callbacks in, so every component only renders what it is given and reports taps back. A
 * common pattern runs through them: a click handler is attached only when the control can act, and
 * decorative icons carry a null description while the container or a text label supplies what
 * accessibility services read.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import sn.axisconsulting.ptt.session.ConnectionStatus

/**
 * Shared components used across the Jokko screens.
 */

@Composable
fun StatusPill(
    status: ConnectionStatus,
    onRetry: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // Maps each connection status to its background, foreground and label; CONNECTING and
    // FETCHING_TOKEN share the same "Connexion…" look. As a when expression feeding the
    // destructuring, it must cover every status to compile.
    val (bg, fg, label) = when (status) {
        ConnectionStatus.CONNECTED -> Triple(JokkoColors.connectedBg, JokkoColors.connected, "Connecté")
        ConnectionStatus.CONNECTING,
        ConnectionStatus.FETCHING_TOKEN -> Triple(JokkoColors.warningBg, JokkoColors.warning, "Connexion…")
        ConnectionStatus.RECONNECTING -> Triple(JokkoColors.warningBg, JokkoColors.warning, "Reconnexion…")
        ConnectionStatus.DISCONNECTED -> Triple(JokkoColors.offlineBg, JokkoColors.offline, "Hors ligne")
    }
    // Only the offline pill offers a retry tap.
    val clickable = status == ConnectionStatus.DISCONNECTED && onRetry != null
    // The 999.dp corner radius exceeds any realistic pill height, so both ends come out fully
    // round. clickable sits before heightIn and padding, so the whole padded area takes the tap,
    // and a tappable pill grows to at least 48dp to give a usable touch target.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(999.dp))
            .background(bg)
            .let { m ->
                if (clickable) {
                    // The !! relies on the clickable flag above having already required onRetry to
                    // be non-null.
                    m.clickable(onClickLabel = "Se reconnecter", role = Role.Button, onClick = onRetry!!)
                } else {
                    m
                }
            }
            .heightIn(min = if (clickable) 48.dp else 40.dp)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // The icon is decorative; the label text next to it carries the status for screen readers.
        Icon(JokkoIcons.signal, contentDescription = null, tint = fg, modifier = Modifier.size(20.dp))
        Text(text = label, color = fg, style = JokkoType.chip, maxLines = 1)
    }
}

@Composable
fun RoundIconButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    size: androidx.compose.ui.unit.Dp = JokkoMinTouch,
    background: Color = JokkoColors.secondary,
) {
    // The description is set on the clickable container and the icon passes null, so a screen
    // reader announces the button once. The icon is drawn at half the button size, e.g. a 60.dp
    // button gets a 30.dp icon.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(background)
            .clickable(role = Role.Button, onClick = onClick)
            .semantics { this.contentDescription = contentDescription },
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = null, tint = JokkoColors.text, modifier = Modifier.size(size * 0.5f))
    }
}

@Composable
fun SquareIconButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    // A disabled button fades both background and icon to 40% alpha, and clickable(enabled =
    // false) keeps the button role but ignores taps.
    val bg = if (enabled) JokkoColors.secondary else JokkoColors.secondary.copy(alpha = 0.4f)
    Box(
        modifier = Modifier
            .size(JokkoMinTouch)
            .clip(RoundedCornerShape(JokkoShapes.small))
            .background(bg)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .semantics { this.contentDescription = contentDescription },
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            icon,
            contentDescription = null,
            tint = JokkoColors.text.copy(alpha = if (enabled) 1f else 0.4f),
            modifier = Modifier.size(28.dp),
        )
    }
}

@Composable
fun BackHeader(
    title: String,
    onBack: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // Reuses SquareIconButton so the back control keeps the same minimum touch size and
        // description as other square buttons.
        SquareIconButton(
            icon = JokkoIcons.chevronLeft,
            contentDescription = "Retour",
            onClick = onBack,
        )
        Text(text = title, style = JokkoType.title, color = JokkoColors.text)
    }
}

/**
 * Big tile: badge slot + title + optional subtitle, optional trailing content.
 */
@Composable
fun BigTile(
    title: String,
    subtitle: String?,
    onClick: (() -> Unit)?,
    badge: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    minHeight: androidx.compose.ui.unit.Dp = 92.dp,
    highlighted: Boolean = false,
    trailing: @Composable (() -> Unit)? = null,
) {
    // One shape instance is shared by clip and border so the 3.dp accent border follows the same
    // rounded corners. The click modifier comes after clip, so the ripple stays inside the rounded
    // shape. With a null onClick the tile gets no click semantics at all.
    val shape = RoundedCornerShape(JokkoShapes.medium)
    val container = modifier
        .fillMaxWidth()
        .heightIn(min = minHeight)
        .clip(shape)
        .background(JokkoColors.card)
        .let { m ->
            if (highlighted) m.border(3.dp, JokkoColors.accent, shape) else m
        }
        .let { m -> if (onClick != null) m.clickable(role = Role.Button, onClick = onClick) else m }
    // Padding is added after the click modifier, so the tap area covers the padding as well as the
    // content.
    Row(
        modifier = container.padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        badge()
        // weight(1f) lets the text column take all width left by the badge and trailing slot,
        // which keeps trailing content pinned to the end edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                title,
                style = JokkoType.tileTitle,
                color = JokkoColors.text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // A null subtitle emits nothing, so the title alone is vertically centred against the
            // badge.
            if (subtitle != null) {
                Text(subtitle, style = JokkoType.body, color = JokkoColors.textSecondary, maxLines = 2)
            }
        }
        trailing?.invoke()
    }
}

@Composable
fun RoundBadge(
    size: androidx.compose.ui.unit.Dp = 60.dp,
    background: Color = JokkoColors.secondary,
    content: @Composable () -> Unit,
) {
    // Centres arbitrary content in a clipped circle, 60.dp by default.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(background),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

@Composable
fun SampleTag(modifier: Modifier = Modifier) {
    // Fixed label drawn in the warning colour, sized by its own padding rather than a fixed size.
    Text(
        text = "EXEMPLE",
        style = JokkoType.chip,
        color = JokkoColors.onAccent,
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(JokkoColors.warning)
            .padding(horizontal = 8.dp, vertical = 2.dp),
    )
}

@Composable
fun JokkoConfirmDialog(
    title: String,
    message: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    destructive: Boolean = false,
    dismissLabel: String = "Annuler",
) {
    // The outside tap or back press and the cancel button both call onDismiss. Neither button
    // hides the dialog itself: it stays visible while composed, so callers must stop showing it
    // from onConfirm and onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                modifier = Modifier.heightIn(min = JokkoMinTouch),
            ) {
                // destructive only changes the confirm label colour to the error tone; behaviour
                // is unchanged.
                Text(
                    confirmLabel,
                    color = if (destructive) JokkoColors.error else JokkoColors.accent,
                    style = JokkoType.button,
                )
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                modifier = Modifier.heightIn(min = JokkoMinTouch),
            ) {
                Text(dismissLabel, color = JokkoColors.textSecondary, style = JokkoType.button)
            }
        },
        title = { Text(title, style = JokkoType.tileTitle, color = JokkoColors.text) },
        text = { Text(message, style = JokkoType.label, color = JokkoColors.textSecondary) },
        containerColor = JokkoColors.card,
    )
}

/**
 * Full-width button (76dp tall by default) with a leading icon; shows a
 * spinner instead of the icon while [busy].
 */
@Composable
fun JokkoBigButton(
    label: String,
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    background: Color = JokkoColors.accent,
    content: Color = JokkoColors.onAccent,
    enabled: Boolean = true,
    busy: Boolean = false,
    height: androidx.compose.ui.unit.Dp = 76.dp,
) {
    // busy blocks clicks but keeps the normal colours, while a disabled, idle button switches to
    // the offline colours. For example, enabled = true with busy = true shows accent colours and a
    // spinner but ignores taps, whereas enabled = false with busy = false shows buttonOffline with
    // the offline tint.
    val effectiveClick = enabled && !busy
    val bg = if (effectiveClick || busy) background else JokkoColors.buttonOffline
    val fg = if (effectiveClick || busy) content else JokkoColors.offline
    // The click modifier is attached only when effectiveClick holds, and the disabled() semantics
    // flag tells accessibility services the same whenever it does not, including while busy.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .clip(RoundedCornerShape(JokkoShapes.large))
            .background(bg)
            .then(if (effectiveClick) Modifier.clickable(role = Role.Button, onClick = onClick) else Modifier)
            .semantics { if (!effectiveClick) disabled() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The spinner uses the same 28.dp as the icon, so toggling busy does not shift the label.
        if (busy) {
            CircularProgressIndicator(
                modifier = Modifier.size(28.dp),
                strokeWidth = 3.dp,
                color = fg,
            )
        } else {
            Icon(icon, contentDescription = null, tint = fg, modifier = Modifier.size(28.dp))
        }
        // A fixed 12.dp gap separates the icon or spinner from the label; the row is centred, so
        // the pair stays centred as a group.
        Spacer(Modifier.size(12.dp))
        Text(label, style = JokkoType.button.copy(fontSize = 18.sp), color = fg)
    }
}

/**
 * Filled text field in the Jokko style. In [multiLine] mode it shows 3 to 6
 * lines and uses the default IME action.
 */
@Composable
fun JokkoTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
    onDone: () -> Unit = {},
    multiLine: Boolean = false,
) {
    // The placeholder slot is passed only when a placeholder string exists; otherwise the slot is
    // null. Single-line mode pins both line bounds to 1 and uses the larger tileTitle style, while
    // multiLine grows from 3 to 6 lines in the label style. In multiLine mode the caller's
    // imeAction is replaced by ImeAction.Default. Only the Done action is wired to onDone, so
    // onDone runs only when the keyboard reports Done.
    TextField(
        value = value,
        onValueChange = onValueChange,
        label = {
            Text(label, style = JokkoType.body)
        },
        modifier = modifier.fillMaxWidth(),
        placeholder = placeholder?.let {
            { Text(it, style = JokkoType.label, color = JokkoColors.offline) }
        },
        singleLine = !multiLine,
        maxLines = if (multiLine) 6 else 1,
        minLines = if (multiLine) 3 else 1,
        textStyle = (if (multiLine) JokkoType.label else JokkoType.tileTitle).copy(color = JokkoColors.text),
        shape = RoundedCornerShape(JokkoShapes.small),
        colors = TextFieldDefaults.colors(
            focusedTextColor = JokkoColors.text,
            unfocusedTextColor = JokkoColors.text,
            focusedIndicatorColor = JokkoColors.accent,
            unfocusedIndicatorColor = JokkoColors.secondary,
            focusedContainerColor = JokkoColors.card,
            unfocusedContainerColor = JokkoColors.card,
            cursorColor = JokkoColors.accent,
            focusedLabelColor = JokkoColors.accent,
            unfocusedLabelColor = JokkoColors.textSecondary,
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType,
            imeAction = if (multiLine) ImeAction.Default else imeAction,
        ),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
    )
}
