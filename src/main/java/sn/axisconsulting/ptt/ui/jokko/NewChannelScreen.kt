/*
 * Builds the channel creation form: the typed name lives in saveable state, is cut to MAX_NAME
 * characters as it is typed, and enables creation only when it holds something other than spaces.
 * Both the keyboard Done action and the big button pass the untrimmed name to onCreate. The caller
 * owns busy and error and feeds them back in after handling the request.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Ceiling on the channel name length, applied both when typing and in the canCreate check.
 */
private const val MAX_NAME = 40

/** Formulaire de création : un seul champ + une action. */
@Composable
fun NewChannelScreen(
    busy: Boolean,
    error: String?,
    onBack: () -> Unit,
    onCreate: (String) -> Unit,
) {
    // rememberSaveable keeps the typed name across configuration changes such as rotation.
    var name by rememberSaveable { mutableStateOf("") }

    // Règle métier : un nom "vraiment" non vide (espaces seuls → refusé).
    val canCreate = name.isNotBlank() && name.trim().length <= MAX_NAME

    JokkoScreen(verticalSpacing = 16.dp) {
        BackHeader(title = "Nouveau canal", onBack = onBack)

        JokkoTextField(
            value = name,
            onValueChange = { name = it.take(MAX_NAME) },
            label = "Nom du canal",
            placeholder = "Ex. : Équipe nuit",
            onDone = { if (!busy && canCreate) onCreate(name) },
        )

        Text(
            "Vous serez l’administrateur : vous pourrez inviter des personnes.",
            color = JokkoColors.textSecondary,
            style = JokkoType.body,
        )

        // The caller clears the message by passing null.
        if (error != null) {
            Text(error, color = JokkoColors.error, style = JokkoType.body)
        }

        // The weighted spacer takes the remaining height, so the button sits at the bottom of the
        // screen.
        Spacer(Modifier.weight(1f))

        JokkoBigButton(
            label = "CRÉER",
            icon = JokkoIcons.check,
            onClick = { onCreate(name) },
            enabled = canCreate,
            busy = busy,
        )
    }
}

@Preview(name = "Nouveau canal — 360dp")
@Composable
private fun PreviewNewChannel() = JokkoTheme {
    NewChannelScreen(busy = false, error = null, onBack = {}, onCreate = {})
}
