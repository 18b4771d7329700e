/*
 * End-to-end Robolectric tests for MainActivity against a local stub server. Each test signs up
 * through the UI with start(), drives one screen by its texts and content descriptions, and then
 * checks the UI together with what the server or the device stored. waitUntil pumps the main
 * looper between checks because the server's answers come back on other threads. The small helpers
 * find nodes by label, and me() looks the signed-up user up on the server by PHONE.
 */
package sn.axisconsulting.ptt

import android.Manifest
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sn.axisconsulting.ptt.account.AccountApi
import sn.axisconsulting.ptt.account.DeviceCredentialStore
import sn.axisconsulting.ptt.account.app
import sn.axisconsulting.ptt.account.register
import sn.axisconsulting.ptt.account.startStub
import sn.axisconsulting.ptt.account.waitUntil
import sn.axisconsulting.ptt.config.ServerAddress
import sn.axisconsulting.ptt.sos.sosActive
import sn.axisconsulting.ptt.voicehistory.VoiceMessageRepository
import stubs.server.StubServer
import stubs.server.session

/** Each job from MainActivity, as the app joins it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainActivityTest {
    // The stand-in starts, and the app is pointed at it, before the rule launches MainActivity.
    private val server = startStub().also {
        // The view-model factory keeps the first test's Application in a static field: forget it,
        // so this test's view models get this test's Application (and its settings).
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }
    /**
     * Declared after server, so field initialisation starts the server and clears the factory
     * before the rule exists.
     */
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @After fun stop() = server.stop()

    /** Signs [PHONE] up from the first screen to Talk and answers the stats dialog with [consent]. */
    private fun start(consent: String = "Non merci") {
        signUp(compose, server, PHONE, "Awa")
        tap(consent)
    }

    private fun tap(text: String) = compose.onNodeWithText(text).performClick()
    /**
     * Waits until at least one node with exactly this text exists. It fails on waitUntil's time
     * limit and never asserts absence.
     */
    private fun shows(text: String) = waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    /**
     * The !! fails the test if the server has no user for PHONE, as happens before start() has
     * run.
     */
    private fun me() = server.userByPhone(PHONE)!!
    /**
     * Matches on the label of the click action, "Canaux", not on visible text or a content
     * description.
     */
    private fun openChannels() = compose.onNode(
        SemanticsMatcher("opens Channels") { it.config.getOrNull(SemanticsActions.OnClick)?.label == "Canaux" },
    ).performClick()

    @Test
    fun signUpReachesTalkWithTheCredentialStored() {
        start()
        assertEquals("Awa", me().displayName)
        // The credential saved on the device must carry the user id the server created.
        assertEquals(me().id, DeviceCredentialStore(app()).load()?.userId)
    }

    @Test
    fun createsAChannelAndInvitesANumber() {
        start()
        openChannels()
        compose.onNodeWithContentDescription("Nouveau canal").performClick()
        compose.onNodeWithText("Nom du canal").performTextInput("Équipe nuit")
        tap("CRÉER")
        shows("+ Ajouter")
        tap("+ Ajouter")
        compose.onNodeWithText("Numéro de téléphone").performTextInput("+221777654321")
        tap("INVITER")
        // The invited number is shown in spaced form, while the server is expected to keep the
        // plain "+221777654321".
        shows("+221 77 765 43 21")
        val group = server.groups.values.single { it.name == "Équipe nuit" }
        assertEquals("owner", group.roles[me().id])
        // Exactly one invite must exist, and it must pair this group with the typed number.
        assertEquals(listOf(group.id to "+221777654321"), server.invites.values.map { it.groupId to it.phone })
    }

    @Test
    fun acceptsAnInvitationAndTalksInTheChannel() {
        start()
        val boss = server.register("+221770000009", "Modou")
        val group = StubServer.Group("g1", "Quai 3").apply { roles[boss.userId] = "owner" }
        // Both entries are added under the server object's monitor, so they appear together to any
        // code that also synchronizes on it.
        synchronized(server) {
            server.groups[group.id] = group
            server.invites["i1"] = StubServer.Invite("i1", group.id, PHONE, boss.userId)
        }
        openChannels()
        shows("Rejoindre")
        tap("Rejoindre")
        waitUntil { compose.onAllNodesWithContentDescription("Appuyer pour parler").fetchSemanticsNodes().isNotEmpty() }
        shows("Quai 3")
        assertEquals("member", group.roles[me().id])
        // Accepting consumes the invite, so the server's invite map must end empty.
        assertEquals(emptyMap<String, StubServer.Invite>(), server.invites)
    }

    @Test
    fun profileChangesTheOpenChannelsCapAndGivesStatsConsent() {
        start()
        compose.onNodeWithContentDescription("Profil").performClick()
        tap("Canaux ouverts")
        // Choosing the cap of two channels should bring back the summary "2 · ≈ 6 Mo/h au repos"
        // once Back is pressed.
        tap("2 canaux")
        compose.onNodeWithContentDescription("Retour").performClick()
        shows("2 · ≈ 6 Mo/h au repos")
        tap("Non partagées")
        tap("Partager")
        shows("Partagées")
        // Once stats are shared, the server must receive exactly one install report.
        waitUntil { server.session.installReports.size == 1 }
    }

    @Test
    fun sendsFeedbackFromProfile() {
        start()
        compose.onNodeWithContentDescription("Profil").performClick()
        compose.onNodeWithText("Donner mon avis").performScrollTo().performClick()
        // The rating picked here is later read back from the feedback's "rating" field as 4.
        compose.onNodeWithContentDescription("Note 4 sur 5").performClick()
        tap("parfois")
        tap("ENVOYER")
        shows("✓ Merci ! Votre avis a bien été envoyé.")
        val (user, answer) = server.session.feedback.single()
        // Comparing pairs checks both the sender and the rating in one assertion.
        assertEquals(me().id to 4, user to answer.getInt("rating"))
    }

    @Test
    fun raisesAndEndsAnSos() {
        start()
        val api = AccountApi(server.url)
        // The device token stored at sign-up is used to query the active SOS list directly from
        // the server.
        val token = DeviceCredentialStore(app()).load()!!.deviceToken!!
        tap("SOS")
        // Moves the Compose clock 4 s ahead so the time-driven steps after tapping SOS run without
        // real waiting.
        compose.mainClock.advanceTimeBy(4_000)
        shows("SOS ENVOYÉ")
        // Exactly one SOS must be active, and it must belong to this user.
        assertEquals(me().id, runBlocking { api.sosActive(token) }.single().userId)
        tap("ANNULER (FAUSSE ALERTE)")
        waitUntil { runBlocking { api.sosActive(token) }.isEmpty() }
        compose.onNodeWithContentDescription("Appuyer pour parler").assertExists()
    }

    @Test
    fun opensHistoryWithTheRecordedMessages() {
        start()
        // Commits a recording of 2 000 zero bytes credited to "Modou" and addressed to "Tout le
        // monde". Talk is then expected to list it with text beginning "Modou · ".
        runBlocking {
            val repository = VoiceMessageRepository(app())
            val (id, file) = repository.newRecordingFile()
            file.writeBytes(ByteArray(2_000))
            repository.commit(id, file, "u9" to "Modou", "all" to "Tout le monde", System.currentTimeMillis(), 2_500L, false)
        }
        // substring = true is needed because the entry text continues after "Modou · ".
        waitUntil { compose.onAllNodesWithText("Modou · ", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Modou · ", substring = true).performClick()
        shows("Historique vocal")
        compose.onNodeWithContentDescription("Écouter le message de Modou").assertExists()
    }

    @Test
    fun logsOutBackToThePhoneStep() {
        start()
        compose.onNodeWithContentDescription("Profil").performClick()
        compose.onNodeWithText("Se déconnecter").performScrollTo().performClick()
        // This picks the second "Se déconnecter", the confirm button inside the dialog. Without
        // the ancestor filter two nodes match and onNode throws.
        compose.onNode(hasText("Se déconnecter") and hasAnyAncestor(isDialog())).performClick()
        shows("Numéro de téléphone")
        // Logout must leave the server with no device tokens and the device with no stored
        // credential.
        assertEquals(emptyMap<String, String>(), server.tokens)
        assertNull(DeviceCredentialStore(app()).load())
    }

    @Test
    fun dutyModeNeedsTheLocationPermission() {
        start()
        compose.onNodeWithContentDescription("Profil").performClick()
        tap("Mode service")
        shows("Position non partagée")
        // Before the grant, duty mode leaves the position unshared. After it, the same tap shares
        // the position and sets on_duty in the axis_gps preferences, and a third tap turns it back
        // off.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        tap("Mode service")
        shows("Position partagée avec votre équipe")
        assertTrue(app().getSharedPreferences("axis_gps", 0).getBoolean("on_duty", false))
        tap("Mode service")
        shows("Position non partagée")
    }

    @Test
    fun savedServerAddressRestartsTheApp() {
        start()
        compose.onNodeWithContentDescription("Profil").performClick()
        compose.onNodeWithText("Serveur").performScrollTo().performClick()
        compose.onNodeWithText("Adresse du serveur").performTextReplacement("localhost:9")
        tap("ENREGISTRER")
        tap("Redémarrer")
        // Moves the Compose clock 2 s ahead, then waits until Robolectric has recorded the next
        // started activity.
        compose.mainClock.advanceTimeBy(2_000)
        waitUntil { shadowOf(app()).peekNextStartedActivity() != null }
        // Only the CLEAR_TASK bit is compared, so other flags on the restart intent do not affect
        // the result.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, shadowOf(app()).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertEquals("https://localhost:9", ServerAddress.current(app()))
    }

    private companion object {
        const val PHONE = "+221771234567"
    }
}
