/*
 * Shows the detail screen of one voice channel as a single Compose function. It keeps only UI
 * state and reports every action through callbacks. The top buttons and the listening switch drive
 * the caller's talk, default and listening callbacks. A lazy list then shows recorded messages
 * with an optional multi-select mode, the members split by presence, pending invitations and a
 * leave button. An invite form, opened on demand, takes a typed number or one read from the
 * contacts app through readPickedNumber. Destructive actions never fire directly: they set a
 * confirmation state, and the dialogs composed after the screen call the callback only on confirm.
 */
package sn.axisconsulting.ptt.ui.jokko

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import sn.axisconsulting.ptt.account.GroupDetail
import sn.axisconsulting.ptt.account.Member

/**
 * Détail d'un canal : réglages d'écoute, messages enregistrés, membres,
 * invitations en attente et départ du canal.
 */
@Composable
fun InviteScreen(
    channelName: String,
    detail: GroupDetail?,
    busy: Boolean,
    error: String?,
    info: String?,
    onBack: () -> Unit,
    onInvite: (phone: String, onSent: () -> Unit) -> Unit,
    canInvite: Boolean = true,
    myUserId: String? = null,
    onRemove: (Member) -> Unit = {},
    onLeave: () -> Unit = {},
    isDefault: Boolean = false,
    talkingHere: Boolean = false,
    /** Réglage d'écoute du canal ; null : l'interrupteur n'est pas affiché. */
    listening: Boolean? = null,
    listeningNote: String? = null,
    onToggleListening: (Boolean) -> Unit = {},
    onTalkHere: () -> Unit = {},
    onSetDefault: () -> Unit = {},
    messages: List<ChannelMessage> = emptyList(),
    onPlay: (ChannelMessage) -> Unit = {},
    onDeleteMessage: (ChannelMessage) -> Unit = {},
    /** Suppression groupée des messages cochés (mode sélection). */
    onDeleteMessages: (Set<String>) -> Unit = {},
) {
    // Sélection multi-messages.
    var selecting by rememberSaveable { mutableStateOf(false) }
    // Ids of the messages checked in selection mode. The set is always replaced, never mutated, so
    // each change is a new state value that triggers recomposition.
    var selected by remember { mutableStateOf(emptySet<String>()) }
    // True while the bulk-delete dialog is shown. It opens only from the delete button, which is
    // disabled while the set is empty.
    var confirmBulk by remember { mutableStateOf(false) }

    // Les ids qui ne sont plus dans la liste sortent de la sélection.
    val knownIds = messages.map { it.id }.toSet()
    // Runs on every composition. If a message has left messages, for example after being deleted,
    // its id is dropped here so the counts and the select-all test stay in step with the list.
    // With selected {a, b} and messages [a], selected becomes {a}.
    if (selected.any { it !in knownIds }) {
        selected = selected.filter { it in knownIds }.toSet()
    }

    // Whether the invite form is open. It is toggled by the members header button and has effect
    // only when canInvite is true.
    var adding by rememberSaveable { mutableStateOf(false) }

    // État des boîtes de confirmation (null = aucune affichée).
    var confirmRemove by remember { mutableStateOf<Member?>(null) }
    // Holding the message itself lets the dialog show its title and subtitle and pass the same
    // instance to onDeleteMessage.
    var confirmDelete by remember { mutableStateOf<ChannelMessage?>(null) }
    var confirmLeave by remember { mutableStateOf(false) }

    // Null while detail is loading. It gates the remove buttons and the leave button further down.
    val role = detail?.group?.role
    val context = LocalContext.current

    // Phone text shared by typing and the contact picker. It is cleared only by the onSent
    // callback handed to onInvite.
    var phone by rememberSaveable { mutableStateOf("") }
    // Error shown under the invite buttons when picking fails. A later successful pick clears it;
    // typing does not.
    var pickerError by rememberSaveable { mutableStateOf<String?>(null) }
    val digitCount = phone.count { it.isDigit() }
    // Validity counts digits only, so spaces and a plus sign are ignored. For example, 77 123 has
    // five digits and is rejected, while 77 123 4 has six and passes.
    val valid = digitCount >= 6

    // A null uri means the picker was closed without a choice, so nothing changes. A picked number
    // replaces the field as read, without the character filter applied to typing; validity still
    // counts its digits only.
    val pickPhone = rememberLauncherForActivityResult(PickPhoneNumber) { uri ->
        if (uri != null) {
            val number = readPickedNumber(context, uri)
            if (number != null) {
                phone = number
                pickerError = null
            } else {
                pickerError = "Numéro introuvable dans ce contact"
            }
        }
    }

    // The whole screen is laid out inside this container. The confirmation dialogs are composed
    // after it.
    JokkoScreen(verticalSpacing = 12.dp) {
        BackHeader(title = channelName, onBack = onBack)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Disabled when this channel is already the talking one or while busy, so onTalkHere
            // is not offered again for the same state.
            JokkoBigButton(
                label = if (talkingHere) "VOUS PARLEZ ICI" else "PARLER ICI",
                icon = JokkoIcons.signal,
                onClick = onTalkHere,
                modifier = Modifier.weight(1f),
                enabled = !talkingHere && !busy,
                height = 56.dp,
            )
            // Shows a filled star when this is the default channel. The button is then disabled,
            // so this screen can only set the default, not clear it.
            JokkoBigButton(
                label = if (isDefault) "★ PAR DÉFAUT" else "☆ PAR DÉFAUT",
                icon = JokkoIcons.check,
                onClick = onSetDefault,
                modifier = Modifier.weight(1f),
                background = JokkoColors.secondary,
                content = JokkoColors.text,
                enabled = !isDefault && !busy,
                height = 56.dp,
            )
        }

        // The label row is always shown. The switch appears only when listening is non-null, and
        // listeningNote adds an optional line under the label.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(JokkoShapes.small))
                .background(JokkoColors.card)
                .padding(horizontal = 14.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text("Écouter en permanence", color = JokkoColors.text, style = JokkoType.label)
                if (listeningNote != null) {
                    Text(listeningNote, color = JokkoColors.textSecondary, style = JokkoType.body)
                }
            }
            if (listening != null) {
                // The switch is controlled: it shows listening as given and only reports the
                // requested value. It therefore flips only once the caller passes the new value
                // back.
                Switch(
                    checked = listening,
                    onCheckedChange = onToggleListening,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = JokkoColors.onAccent,
                        checkedTrackColor = JokkoColors.receive,
                    ),
                )
            }
        }

        // error and info can both show at once; each is drawn only when non-null.
        if (error != null) {
            Text(error, color = JokkoColors.error, style = JokkoType.body)
        }
        if (info != null) {
            Text("✓ $info", color = JokkoColors.connected, style = JokkoType.label)
        }

        // weight(1f) gives the list the space left under the fixed rows above, so only this part
        // scrolls.
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // While detail is null, only a loading line is shown. Every section below reads detail
            // and relies on this else branch for it being non-null.
            if (detail == null) {
                item { Text("Chargement…", color = JokkoColors.textSecondary, style = JokkoType.body) }
            } else {
                item {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(Modifier.weight(1f)) {
                            // The title mentions missed messages as soon as one message is missed.
                            // The count suffix is left out when the list is empty, leaving just
                            // the title.
                            val title = if (messages.any { it.missed }) {
                                "Messages manqués et enregistrés"
                            } else {
                                "Messages enregistrés"
                            }
                            val count = if (messages.isNotEmpty()) " (${messages.size})" else ""
                            SectionTitle("$title$count")
                        }
                        if (messages.isNotEmpty()) {
                            // Toggling selection mode always empties the set, so both entering and
                            // cancelling start from nothing.
                            TextButton(
                                onClick = {
                                    selecting = !selecting
                                    selected = emptySet()
                                },
                                modifier = Modifier.heightIn(min = 48.dp),
                            ) {
                                Text(
                                    if (selecting) "Annuler" else "Sélectionner",
                                    color = JokkoColors.accent,
                                    style = JokkoType.label,
                                )
                            }
                        }
                    }
                }
                // The selection toolbar exists only in selection mode.
                if (selecting) {
                    item {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Select-all compares sizes: with three messages and three ids
                            // selected it clears the set, otherwise it selects every known id.
                            // This relies on selected holding only current ids, which the pruning
                            // above keeps true.
                            TextButton(
                                onClick = {
                                    selected = if (selected.size == messages.size) emptySet() else knownIds
                                },
                                modifier = Modifier.heightIn(min = 48.dp),
                            ) {
                                Text(
                                    if (selected.size == messages.size) "Tout désélectionner" else "Tout sélectionner",
                                    color = JokkoColors.accent,
                                    style = JokkoType.label,
                                )
                            }
                            Spacer(Modifier.weight(1f))
                            // The label shows the count once something is checked, for example
                            // SUPPRIMER (2). The button only opens the confirmation dialog.
                            JokkoBigButton(
                                label = if (selected.isEmpty()) "SUPPRIMER" else "SUPPRIMER (${selected.size})",
                                icon = JokkoIcons.trash,
                                onClick = { confirmBulk = true },
                                modifier = Modifier.weight(1.4f),
                                background = JokkoColors.secondary,
                                content = JokkoColors.error,
                                enabled = selected.isNotEmpty(),
                                height = 48.dp,
                            )
                        }
                    }
                }
                if (messages.isEmpty()) {
                    item { Text("Aucun message enregistré.", color = JokkoColors.textSecondary, style = JokkoType.body) }
                }
                // Keys are prefixed with m, as headers use h and e and pending rows use p, so
                // these kinds of keys cannot clash in the shared list. onToggle adds or removes
                // this message's id, building a new set each time.
                items(messages, key = { "m${it.id}" }) { message ->
                    MessageRow(
                        message,
                        onPlay = { onPlay(message) },
                        onDelete = { confirmDelete = message },
                        selecting = selecting,
                        selected = message.id in selected,
                        onToggle = {
                            selected = if (message.id in selected) {
                                selected - message.id
                            } else {
                                selected + message.id
                            }
                        },
                    )
                }

                item {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(Modifier.weight(1f)) {
                            // Counts every member, whatever their presence.
                            SectionTitle("Membres (${detail.members.size})")
                        }
                        if (canInvite) {
                            // The same button opens and closes the invite form; both its text and
                            // the form follow adding.
                            TextButton(
                                onClick = { adding = !adding },
                                modifier = Modifier.heightIn(min = 48.dp),
                            ) {
                                Text(
                                    if (adding) "Fermer" else "+ Ajouter",
                                    color = JokkoColors.accent,
                                    style = JokkoType.label,
                                )
                            }
                        }
                    }
                }

                // Invitation : saisie ou choix dans les contacts.
                if (canInvite && adding) {
                    item {
                        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                            // Typing keeps only digits, plus signs and spaces and cuts the text to
                            // 20 characters, so pasted dashes or letters are dropped. The keyboard
                            // action invites only when the number is valid and nothing is busy,
                            // and onSent then clears the field.
                            JokkoTextField(
                                value = phone,
                                onValueChange = { v ->
                                    phone = v.filter { it.isDigit() || it == '+' || it == ' ' }.take(20)
                                },
                                label = "Numéro de téléphone",
                                placeholder = "77 123 45 67",
                                keyboardType = KeyboardType.Phone,
                                onDone = {
                                    if (valid && !busy) onInvite(phone) { phone = "" }
                                },
                            )
                            // launch throws ActivityNotFoundException when no app handles the pick
                            // request. It is caught here and shown as pickerError instead of
                            // ending the app.
                            JokkoBigButton(
                                label = "CHOISIR UN CONTACT",
                                icon = JokkoIcons.contacts,
                                onClick = {
                                    try {
                                        pickPhone.launch(Unit)
                                    } catch (e: ActivityNotFoundException) {
                                        pickerError = "Aucune application de contacts sur ce téléphone"
                                    }
                                },
                                background = JokkoColors.secondary,
                                content = JokkoColors.text,
                                height = 56.dp,
                            )
                            // Enabled by the same digit rule as the keyboard action. busy is
                            // passed to the button rather than checked in onClick.
                            JokkoBigButton(
                                label = "INVITER",
                                icon = JokkoIcons.userPlus,
                                onClick = { onInvite(phone) { phone = "" } },
                                enabled = valid,
                                busy = busy,
                                height = 56.dp,
                            )
                            // Shown below the buttons whether the error came from launching the
                            // picker or from reading the chosen contact.
                            pickerError?.let { Text(it, color = JokkoColors.error, style = JokkoType.body) }
                        }
                    }
                }

                // Membres séparés en ligne / hors ligne dès qu'une présence est connue.
                val groups = if (detail.members.any { it.online != null }) {
                    // Members are split only when at least one has a known presence. online true
                    // goes first, while false and unknown both go to the offline group, so members
                    // [true, false, null] give 1 online and 2 offline. With no presence known, a
                    // single unlabelled group keeps the plain list.
                    listOf(
                        "En ligne · entendent vos messages" to detail.members.filter { it.online == true },
                        "Hors ligne" to detail.members.filter { it.online != true },
                    )
                } else {
                    listOf(null to detail.members)
                }
                // Each labelled group gets a header and, when empty, a short placeholder line. The
                // unlabelled group lists its members directly.
                for ((label, group) in groups) {
                    if (label != null) {
                        // The header color and the empty-group text are chosen by testing the
                        // label prefix. They therefore depend on the exact label strings built
                        // above.
                        item(key = "h$label") {
                            Text(
                                "$label (${group.size})",
                                modifier = Modifier.padding(top = 4.dp),
                                color = if (label.startsWith("En ligne")) {
                                    JokkoColors.connected
                                } else {
                                    JokkoColors.textSecondary
                                },
                                style = JokkoType.label,
                            )
                        }
                        if (group.isEmpty()) {
                            item(key = "e$label") {
                                Text(
                                    if (label.startsWith("En ligne")) {
                                        "Personne n’est connecté à ce canal."
                                    } else {
                                        "Tout le monde est en ligne."
                                    },
                                    color = JokkoColors.textSecondary,
                                    style = JokkoType.body,
                                )
                            }
                        }
                    }
                    // Removal is offered only when role is owner or admin, the row is not myUserId
                    // and the group is not isEveryone; otherwise MemberRow gets null and shows no
                    // button. A null myUserId matches no member, so every row passes that test.
                    items(group, key = { it.userId }) { member ->
                        val canRemove = (role == "owner" || role == "admin") &&
                            member.userId != myUserId && !detail.group.isEveryone
                        MemberRow(member, onRemove = if (canRemove) ({ confirmRemove = member }) else null)
                    }
                }

                // This section appears only when there are pending invitations; each key is the
                // phone number with a p prefix.
                if (detail.pendingPhones.isNotEmpty()) {
                    item { SectionTitle("En attente de réponse (${detail.pendingPhones.size})") }
                    items(detail.pendingPhones, key = { "p$it" }) { pendingPhone ->
                        PendingRow(pendingPhone)
                    }
                }

                // Le créateur ne quitte pas son canal, et le canal commun ne se quitte pas.
                if (role != null && role != "owner" && !detail.group.isEveryone) {
                    // Leaving needs a known role other than owner and a group that is not
                    // isEveryone.
                    item {
                        JokkoBigButton(
                            label = "QUITTER CE CANAL",
                            icon = JokkoIcons.logout,
                            onClick = { confirmLeave = true },
                            background = JokkoColors.secondary,
                            content = JokkoColors.error,
                            enabled = !busy,
                            height = 60.dp,
                        )
                    }
                }
            }
        }
    }

    // The dialogs are composed after the screen so they sit above it. Each one clears its own
    // state before calling back, so the dialog is closed by the time the callback runs.
    confirmRemove?.let { member ->
        JokkoConfirmDialog(
            title = "Retirer ${member.displayName} ?",
            message = "${member.displayName} ne recevra plus les messages de « $channelName » " +
                "et sera déconnecté du canal.",
            confirmLabel = "Retirer",
            onConfirm = {
                confirmRemove = null
                onRemove(member)
            },
            onDismiss = { confirmRemove = null },
            destructive = true,
        )
    }
    // Single-message delete, opened from a row's trash icon outside selection mode.
    confirmDelete?.let { message ->
        JokkoConfirmDialog(
            title = "Supprimer ce message ?",
            message = "${message.title} · ${message.subtitle}",
            confirmLabel = "Supprimer",
            onConfirm = {
                confirmDelete = null
                onDeleteMessage(message)
            },
            onDismiss = { confirmDelete = null },
            destructive = true,
        )
    }
    // The title handles the singular: one selected gives 1 message, otherwise the count. On
    // confirm, the current set goes to onDeleteMessages, then the selection is cleared and the
    // mode left. Because the set is replaced rather than mutated, the callback keeps the set it
    // received.
    if (confirmBulk) {
        JokkoConfirmDialog(
            title = if (selected.size == 1) "Supprimer 1 message ?" else "Supprimer ${selected.size} messages ?",
            message = "Ils sont effacés de ce téléphone. Les autres agents gardent les leurs.",
            confirmLabel = "Supprimer",
            onConfirm = {
                confirmBulk = false
                onDeleteMessages(selected)
                selected = emptySet()
                selecting = false
            },
            onDismiss = { confirmBulk = false },
            destructive = true,
        )
    }
    // Reachable only from the leave button, which is shown to members who are not the owner.
    if (confirmLeave) {
        JokkoConfirmDialog(
            title = "Quitter « $channelName » ?",
            message = "Vous ne recevrez plus les messages de ce canal. " +
                "Pour y revenir, il faudra une nouvelle invitation.",
            confirmLabel = "Quitter",
            onConfirm = {
                confirmLeave = false
                onLeave()
            },
            onDismiss = { confirmLeave = false },
            destructive = true,
        )
    }
}


/**
 * Section header text in the secondary color with a small gap above it.
 */
@Composable
private fun SectionTitle(text: String) {
    Text(
        text,
        color = JokkoColors.textSecondary,
        style = JokkoType.label,
        modifier = Modifier.padding(top = 6.dp),
    )
}

/** Membre du groupe ; le bouton de retrait n'apparaît que si [onRemove] est fourni. */
@Composable
fun MemberRow(m: Member, onRemove: (() -> Unit)? = null) {
    // Members are never shown as pending. When onRemove is given, it becomes a trailing Retirer
    // button wrapped in a composable lambda.
    PersonRow(
        title = m.displayName,
        subtitle = memberSubtitle(m),
        pending = false,
        online = m.online,
        trailing = onRemove?.let {
            {
                TextButton(
                    onClick = it,
                    modifier = Modifier.heightIn(min = 48.dp),
                ) {
                    Text("Retirer", color = JokkoColors.error, style = JokkoType.label)
                }
            }
        },
    )
}

/**
 * Ligne-statut sous un membre : suspension ou rôle, puis réseau faible
 * pour un membre en ligne ; null quand il n'y a rien à dire.
 */
fun memberSubtitle(m: Member): String? {
    // Collects at most two parts: status or role, with suspension taking priority over role, then
    // a weak-network note that applies only to online members.
    val parts = listOfNotNull(
        when {
            m.status == "suspended" -> "Suspendu"
            m.role == "owner" -> "Créateur · administrateur"
            m.role == "admin" -> "Administrateur"
            else -> null
        },
        if (m.online == true && m.weakNetwork == true) "Réseau faible" else null,
    )
    // Parts are joined with a middle dot, so a suspended admin online on a weak network gives
    // Suspendu · Réseau faible. No parts give an empty string, which becomes null.
    return parts.joinToString(" · ").takeIf(String::isNotEmpty)
}

/** En mode sélection, une case à cocher remplace la corbeille. */
@Composable
fun MessageRow(
    m: ChannelMessage,
    onPlay: () -> Unit,
    onDelete: () -> Unit,
    selecting: Boolean = false,
    selected: Boolean = false,
    onToggle: () -> Unit = {},
) {
    // Missed messages get the warning background and a subtitle in the warning color.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(JokkoShapes.small))
            .background(if (m.missed) JokkoColors.warningBg else JokkoColors.card)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The play button doubles as stop while the message plays, and its description changes to
        // match.
        val playDesc = if (m.playing) "Arrêter" else "Écouter le message de ${m.title}"
        RoundIconButton(
            icon = if (m.playing) JokkoIcons.pause else JokkoIcons.play,
            contentDescription = playDesc,
            onClick = onPlay,
        )
        Column(Modifier.weight(1f)) {
            Text(
                m.title,
                color = JokkoColors.text,
                style = JokkoType.label,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                m.subtitle,
                color = if (m.missed) JokkoColors.warning else JokkoColors.textSecondary,
                style = JokkoType.body,
            )
        }
        // Selection mode swaps the trash button for a checkbox. The checkbox ignores the new value
        // and just calls onToggle, so the parent's set stays the source of truth.
        if (selecting) {
            Checkbox(
                checked = selected,
                onCheckedChange = { onToggle() },
                modifier = Modifier.semantics { contentDescription = "Sélectionner le message de ${m.title}" },
            )
        } else {
            // A 48 dp button around a 24 dp icon keeps a full touch target.
            IconButton(
                onClick = onDelete,
                modifier = Modifier.size(48.dp),
            ) {
                Icon(
                    JokkoIcons.trash,
                    contentDescription = "Supprimer le message de ${m.title}",
                    modifier = Modifier.size(24.dp),
                    tint = JokkoColors.textSecondary,
                )
            }
        }
    }
}

/**
 * Pending invitations show the formatted number with a fixed subtitle and the pending style.
 */
@Composable
fun PendingRow(phone: String) {
    PersonRow(
        title = formatPhone(phone),
        subtitle = "Invitation envoyée",
        pending = true,
    )
}

@Composable
private fun PersonRow(
    title: String,
    subtitle: String?,
    pending: Boolean,
    online: Boolean? = null,
    trailing: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(JokkoShapes.small))
            .background(JokkoColors.card)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // For the badge color, pending wins over presence, then online, else a neutral color. The
        // icon tint follows the same order.
        RoundBadge(
            size = 44.dp,
            background = when {
                pending -> JokkoColors.warningBg
                online == true -> JokkoColors.connected
                else -> JokkoColors.secondary
            },
        ) {
            // Présence inconnue : pas de description, le texte à côté suffit.
            val presenceDesc = when (online) {
                true -> "En ligne"
                false -> "Hors ligne"
                null -> null
            }
            // The icon is a mail for pending rows and a person otherwise. Its description states
            // presence only when it is known.
            Icon(
                if (pending) JokkoIcons.mail else JokkoIcons.person,
                contentDescription = presenceDesc,
                modifier = Modifier.size(22.dp),
                tint = when {
                    pending -> JokkoColors.warning
                    online == true -> JokkoColors.onAccent
                    else -> JokkoColors.text
                },
            )
        }
        Column(Modifier.weight(1f)) {
            // The title may wrap to two lines before being cut with an ellipsis.
            Text(
                title,
                color = JokkoColors.text,
                style = JokkoType.label,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            subtitle?.let { Text(it, color = JokkoColors.textSecondary, style = JokkoType.body) }
        }
        // Optional trailing content, such as the remove button, sits at the end of the row.
        trailing?.invoke()
    }
}

/** Lit le numéro du contact choisi ; null s'il est absent ou illisible. */
private fun readPickedNumber(context: Context, uri: Uri): String? {
    // Only the number column is requested, so index 0 in the cursor is that column.
    val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)
    return try {
        // query may return null, which ?.use turns into a null result. use closes the cursor
        // whether reading returns or throws.
        context.contentResolver.query(uri, projection, null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Reads the first row only. A null or whitespace-only value yields null after
                    // trimming.
                    cursor.getString(0)?.trim()?.takeIf { it.isNotEmpty() }
                } else {
                    null
                }
            }
    } catch (_: SecurityException) {
        // A SecurityException while reading is treated like a missing number.
        null
    }
}

/**
 * Preview with detail null, so only the top rows and the loading line render.
 */
@Preview
@Composable
private fun PreviewInvite() {
    JokkoTheme {
        InviteScreen(
            channelName = "Zone Nord",
            detail = null,
            busy = false, error = null, info = null,
            onBack = {},
            onInvite = { _, _ -> },
        )
    }
}
