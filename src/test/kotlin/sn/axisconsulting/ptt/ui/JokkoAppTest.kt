/*
 * Compose UI tests of the whole JokkoApp on a fixed 411×891 dp screen, built from real view models
 * over a local server started for each test. back() sends a system back press through the
 * activity's dispatcher on the UI thread. These tests check that each back press returns to the
 * parent screen and that sign-up reaches the code step.
 */
package sn.axisconsulting.ptt.ui

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sn.axisconsulting.ptt.account.AccountViewModel
import sn.axisconsulting.ptt.account.DeviceCredentialStore
import sn.axisconsulting.ptt.account.SignUpStep
import sn.axisconsulting.ptt.account.app
import sn.axisconsulting.ptt.account.register
import sn.axisconsulting.ptt.account.startStub
import sn.axisconsulting.ptt.account.waitUntil
import sn.axisconsulting.ptt.channels.ChannelsViewModel
import sn.axisconsulting.ptt.session.SessionViewModel

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class JokkoAppTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val stub = startStub()

    @After fun stop() = stub.stop()

    /**
     * The dispatcher must be called on the UI thread, so runOnUiThread wraps it.
     */
    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun systemBackReturnsToTheParentScreen() {
        // Saving credentials before composing makes the app open signed in rather than on sign-up.
        DeviceCredentialStore(app()).save(stub.register("+221770000001", "Awa"))
        // KPI consent is set to off before the app is composed.
        val session = SessionViewModel(app()).apply { setKpiConsent(false) }
        rule.setContent { JokkoApp(AccountViewModel(app()), session, ChannelsViewModel(app()), VoiceHistoryViewModel(app())) {} }

        rule.onNodeWithContentDescription("Profil").performClick()
        // Profile leads to the open-channels screen, and one back press returns to the profile,
        // where "Mode service" is shown.
        rule.onNodeWithText("Canaux ouverts").performClick()
        rule.onNodeWithText("1 canal").assertExists()
        back()
        rule.onNodeWithText("Mode service").assertExists()
        back()
        // The Channels entry is found by its click-action label "Canaux", not by its text or
        // content description.
        rule.onNode(SemanticsMatcher("opens Channels") { it.config.getOrNull(SemanticsActions.OnClick)?.label == "Canaux" })
            .performClick()
        rule.onNodeWithContentDescription("Nouveau canal").performClick()
        rule.onNodeWithText("Nom du canal").assertExists()
        // Back from the new-channel form returns to the channel list, and a further back returns
        // to the talk screen with its PTT button.
        back()
        rule.onNodeWithContentDescription("Nouveau canal").assertExists()
        back()
        rule.onNodeWithContentDescription("Appuyer pour parler").assertExists()
    }

    @Test
    fun signUpOpensServerSettingsAndAsksForACode() {
        // No credentials are saved here, so the app starts on sign-up.
        val account = AccountViewModel(app())
        rule.setContent { JokkoApp(account, SessionViewModel(app()), ChannelsViewModel(app()), VoiceHistoryViewModel(app())) {} }
        rule.onNodeWithText("⚙ Serveur").performClick()
        rule.onNodeWithText("Réglage de développement. Absent de la version finale.").assertExists()
        back()
        // The phone number is typed with spaces, and the step must still reach CODE after the
        // request.
        rule.onNodeWithText("Numéro de téléphone").performTextInput("77 123 45 67")
        rule.onNodeWithText("Recevoir le code").performClick()
        waitUntil { account.state.value.step == SignUpStep.CODE }
        rule.onNodeWithText("Code à 6 chiffres").assertExists()
    }
}
