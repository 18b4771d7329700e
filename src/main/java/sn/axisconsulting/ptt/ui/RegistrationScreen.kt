/*
 * Renders the sign-up flow: a phone-number form, then a code-and-name form, chosen by the step in
 * the account view model's state. RegistrationScreen collects that state and turns view-model
 * methods into plain callbacks. It also puts a local-network permission check in front of the code
 * request. RegistrationContent holds no state of its own and redraws from whatever AccountUiState
 * it is given, so the previews can drive it directly. AxisField and PrimaryButton keep the text
 * fields and the main button looking the same on both steps.
 */
package sn.axisconsulting.ptt.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import sn.axisconsulting.ptt.R
import sn.axisconsulting.ptt.account.AccountUiState
import sn.axisconsulting.ptt.account.AccountViewModel
import sn.axisconsulting.ptt.account.SignUpStep
import sn.axisconsulting.ptt.config.ServerAddress
import sn.axisconsulting.ptt.session.LocalNetwork
import sn.axisconsulting.ptt.ui.jokko.JokkoColors
import sn.axisconsulting.ptt.ui.jokko.JokkoType

// ─── Composable racine (ViewModel + écouteurs système) ────────────────────────

@Composable
fun RegistrationScreen(
    viewModel: AccountViewModel,
    onServerSettings: (() -> Unit)? = null,
) {
    // Each new value from the view model's state flow triggers a recomposition, so every branch
    // below always reflects the latest step, inputs, busy flag, notice and error.
    val uiState by viewModel.state.collectAsState()
    val context = LocalContext.current

    // Le système peut exiger ACCESS_LOCAL_NETWORK avant de joindre le serveur.
    // On lance l'inscription seulement si c'est accordé ; sinon on demande, et
    // au retour on relance l'appel d'inscription.
    val permLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted -> if (granted) viewModel.requestCode() else viewModel.onLocalNetworkDenied() }
    // Returns true when LocalNetwork says the permission is not needed for this OS level, target
    // SDK and server address, or when it is already granted. Nothing is cached: the server address
    // and permission are read at each click, so a server change made in settings is honoured on
    // the next tap.
    fun localNetworkOk(): Boolean = !LocalNetwork.permissionRequired(
        Build.VERSION.SDK_INT,
        context.applicationInfo.targetSdkVersion,
        ServerAddress.current(context),
    ) || ContextCompat.checkSelfPermission(
        context,
        "android.permission.ACCESS_LOCAL_NETWORK",
    ) == PackageManager.PERMISSION_GRANTED

    // The code request follows exactly one of two paths. With access already available, it calls
    // requestCode at once. Otherwise it launches the permission dialog, and the launcher's result
    // later calls either requestCode or onLocalNetworkDenied. All other callbacks go straight to
    // the view model.
    RegistrationContent(
        state = uiState,
        onPhoneChange = viewModel::onPhoneChange,
        onRequestCode = {
            if (localNetworkOk()) viewModel.requestCode()
            else permLauncher.launch("android.permission.ACCESS_LOCAL_NETWORK")
        },
        onNameChange = viewModel::onDisplayNameChange,
        onCodeChange = viewModel::onCodeChange,
        onVerify = viewModel::verify,
        onChangeNumber = viewModel::backToPhone,
        onServerSettings = onServerSettings,
    )
}

// ─── Content Jokko (State Hoisting, 100 % stateless) ──────────────────────────

@Composable
fun RegistrationContent(
    state: AccountUiState,
    onPhoneChange: (String) -> Unit,
    onRequestCode: () -> Unit,
    onNameChange: (String) -> Unit,
    onCodeChange: (String) -> Unit,
    onVerify: () -> Unit,
    onChangeNumber: () -> Unit,
    onServerSettings: (() -> Unit)? = null,
) {
    // Modifier order matters here. The background comes before systemBarsPadding, so the colour
    // also fills behind the system bars. The inner padding comes after verticalScroll, so it
    // scrolls with the content instead of staying fixed at the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(JokkoColors.background)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // ── Marque ────────────────────────────────────────────────────────────
        Text(
            text = buildAnnotatedString {
                // The brand line is one annotated string, so both parts share one style and wrap
                // as a single text; only the second span switches to the accent colour.
                append("Jokko ")
                withStyle(SpanStyle(color = JokkoColors.accent)) { append("by AXIS") }
            },
            style = JokkoType.brand,
            color = JokkoColors.text,
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.signup_title),
            fontSize = 26.sp,
            fontWeight = FontWeight.SemiBold,
            color = JokkoColors.text,
        )

        // ── Avis (ex. « déconnecté du compte ») ──────────────────────────────
        state.notice?.let { msg ->
            Text(
                text = msg,
                color = JokkoColors.warning,
                fontSize = 15.sp,
            )
        }

        // ── État SAISIE DU TÉLÉPHONE ─────────────────────────────────────────
        when (state.step) {
            // REGISTERED uses the same phone form as PHONE, so a state left in that step still
            // lets the user type a number and ask for a code.
            SignUpStep.PHONE, SignUpStep.REGISTERED -> {
                Text(
                    text = stringResource(R.string.signup_phone_intro),
                    color = JokkoColors.textSecondary,
                    fontSize = 15.sp,
                )
                // The field shows phoneInput exactly as the view model holds it; each keystroke
                // goes to onPhoneChange, and the view model decides what is kept.
                AxisField(
                    value = state.phoneInput,
                    onValueChange = onPhoneChange,
                    label = stringResource(R.string.signup_phone_label),
                    placeholder = "77 123 45 67",
                    keyboardType = KeyboardType.Phone,
                )
                Text(
                    text = stringResource(R.string.signup_phone_hint),
                    color = JokkoColors.textSecondary,
                    fontSize = 13.sp,
                )
                // Whether the button can be tapped depends only on canRequestCode; busy just swaps
                // the label for a spinner, so the view model must stop repeat taps while a request
                // is running.
                PrimaryButton(
                    text = stringResource(R.string.signup_send_code),
                    enabled = state.canRequestCode,
                    busy = state.busy,
                    onClick = onRequestCode,
                )
                // Ouvre dans le navigateur la page d'accès du serveur courant.
                val ctx = LocalContext.current
                // The help link uses the current server address with any trailing slashes removed,
                // so exactly one slash comes before the fragment. runCatching discards any
                // exception from startActivity, for example when no app can handle the view
                // intent, so the tap then does nothing.
                TextButton(
                    onClick = {
                        runCatching {
                            ctx.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(
                                        ServerAddress.current(ctx).trimEnd('/') + "/#acces",
                                    ),
                                ),
                            )
                        }
                    },
                ) {
                    Text("Comment obtenir un accès ?")
                }
            }

            // ── État SAISIE DU CODE (code reçu ou code d'activation) ──────────
            SignUpStep.CODE -> {
                // The activation flag chooses between the activation text and the code-sent text.
                // A null phone is passed as an empty string, so the format argument is always
                // filled.
                Text(
                    text = if (state.activation)
                        stringResource(R.string.signup_activation_intro, state.phone ?: "")
                    else
                        stringResource(R.string.signup_code_sent, state.phone ?: ""),
                    color = JokkoColors.textSecondary,
                    fontSize = 15.sp,
                )
                // NumberPassword gives a numeric keypad and hides the digits; the label follows
                // the same activation flag as the intro text above.
                AxisField(
                    value = state.code,
                    onValueChange = onCodeChange,
                    label = stringResource(
                        if (state.activation) R.string.signup_activation_label
                        else R.string.signup_code_label,
                    ),
                    placeholder = "123456",
                    keyboardType = KeyboardType.NumberPassword,
                )
                // The display name is collected on the same step as the code, so one verify call
                // can send both; whether that is allowed is left entirely to canVerify.
                AxisField(
                    value = state.displayName,
                    onValueChange = onNameChange,
                    label = stringResource(R.string.signup_name_label),
                    placeholder = stringResource(R.string.signup_name_placeholder),
                    keyboardType = KeyboardType.Text,
                )
                Text(
                    text = stringResource(R.string.signup_name_hint),
                    color = JokkoColors.textSecondary,
                    fontSize = 13.sp,
                )
                // Like the send button, this one is enabled by canVerify alone, and busy only
                // changes what it shows.
                PrimaryButton(
                    text = stringResource(R.string.signup_verify),
                    enabled = state.canVerify,
                    busy = state.busy,
                    onClick = onVerify,
                )
                // Disabled while busy, so the user cannot go back to the phone step while a verify
                // request is still running.
                TextButton(
                    onClick = onChangeNumber,
                    enabled = !state.busy,
                ) {
                    Text("← ${stringResource(R.string.signup_phone_label)}")
                }
            }
        }

        // ── Erreur ────────────────────────────────────────────────────────────
        state.errorMessage?.let { msg ->
            Text(
                text = msg,
                color = JokkoColors.error,
                fontSize = 14.sp,
            )
        }

        // ── Option serveur (avancée) ──────────────────────────────────────────
        if (onServerSettings != null) {
            // Shown only when the caller supplies a handler, and disabled while busy so the server
            // cannot change in the middle of a request.
            TextButton(
                onClick = onServerSettings,
                enabled = !state.busy,
            ) {
                Text("⚙ ${stringResource(R.string.signup_server_settings)}")
            }
        }
    }
}

// ─── Champ Jokko réutilisable ─────────────────────────────────────────────────

@Composable
private fun AxisField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String,
    keyboardType: KeyboardType,
) {
    // The colour set is built again on each composition from the shared palette. Only text,
    // indicator and label colours are overridden; everything else keeps the Material defaults.
    @OptIn(ExperimentalMaterial3Api::class)
    val theme = TextFieldDefaults.colors(
        focusedTextColor = JokkoColors.text,
        unfocusedTextColor = JokkoColors.text,
        focusedIndicatorColor = JokkoColors.accent,
        unfocusedIndicatorColor = JokkoColors.secondary,
        focusedLabelColor = JokkoColors.textSecondary,
        unfocusedLabelColor = JokkoColors.textSecondary,
    )
    // Every field is single-line and full-width and offers the Done IME action. No keyboardActions
    // handler is given, so pressing Done submits nothing; the buttons remain the only way to send.
    @OptIn(ExperimentalMaterial3Api::class)
    TextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        // Placeholder : textSecondary à 50 % d'opacité.
        placeholder = { Text(placeholder, color = JokkoColors.textSecondary.copy(alpha = 0.5f)) },
        singleLine = true,
        colors = theme,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Done),
        modifier = Modifier.fillMaxWidth(),
    )
}

// ─── Bouton principal Jokko ───────────────────────────────────────────────────

@Composable
private fun PrimaryButton(
    text: String,
    enabled: Boolean,
    busy: Boolean,
    onClick: () -> Unit,
) {
    // The fixed 60 dp height and full width keep the button the same size when its content
    // switches between the label and the smaller spinner.
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = JokkoColors.accent,
            contentColor = JokkoColors.onAccent,
        ),
        shape = RoundedCornerShape(16.dp),
    ) {
        // The spinner replaces the label completely, so the button has no text while busy.
        if (busy) {
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                color = JokkoColors.onAccent,
                strokeWidth = 2.dp,
            )
        } else {
            Text(
                text = text,
                fontWeight = FontWeight.SemiBold,
                fontSize = 17.sp,
            )
        }
    }
}

// ─── Preview ─────────────────────────────────────────────────────────────────

@Preview(showBackground = true, backgroundColor = 0xFFF7FAFC)
@Composable
private fun PreviewPhone() {
    // Phone step with a filled number and no settings handler, so the settings button stays hidden
    // in this preview.
    RegistrationContent(
        state = AccountUiState(SignUpStep.PHONE, phoneInput = "77 123 45 67"),
        onPhoneChange = {},
        onRequestCode = {},
        onNameChange = {},
        onCodeChange = {},
        onVerify = {},
        onChangeNumber = {},
    )
}

@Preview(showBackground = true, backgroundColor = 0xFFF7FAFC)
@Composable
private fun PreviewCode() {
    // Code step with a partial code and a filled name, to show the verify button in whatever state
    // canVerify gives for a short code.
    RegistrationContent(
        state = AccountUiState(
            step = SignUpStep.CODE,
            phone = "+221771234567",
            displayName = "Coumba",
            code = "12",
        ),
        onPhoneChange = {},
        onRequestCode = {},
        onNameChange = {},
        onCodeChange = {},
        onVerify = {},
        onChangeNumber = {},
    )
}

/**
 * Phone step with a notice, showing the warning text above the phone form.
 */
@Preview(showBackground = true, backgroundColor = 0xFFF7FAFC)
@Composable
private fun PreviewReplaced() {
    RegistrationContent(
        state = AccountUiState(
            step = SignUpStep.PHONE,
            phoneInput = "+221771234567",
            notice = "Ce téléphone a été déconnecté du compte. " +
                "Inscrivez-vous à nouveau pour l’utiliser ici.",
        ),
        onPhoneChange = {},
        onRequestCode = {},
        onNameChange = {},
        onCodeChange = {},
        onVerify = {},
        onChangeNumber = {},
    )
}
