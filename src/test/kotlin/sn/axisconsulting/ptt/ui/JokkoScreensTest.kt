/*
 * Compose tests of each Jokko screen rendered alone with plain data. Every callback is built by
 * call() or an inline lambda that appends a label to calls. Each test performs clicks, then checks
 * the exact order of labels, so a callback fired twice, too early or not at all shows up as a
 * wrong list. Screens that change over time are driven by mutableStateOf values or by the test's
 * main clock.
 */
package sn.axisconsulting.ptt.ui

import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sn.axisconsulting.ptt.account.GroupDetail
import sn.axisconsulting.ptt.account.GroupInfo
import sn.axisconsulting.ptt.account.Invitation
import sn.axisconsulting.ptt.account.Member
import sn.axisconsulting.ptt.channels.Channel
import sn.axisconsulting.ptt.feedback.FeedbackAnswer
import sn.axisconsulting.ptt.session.BackgroundRadio
import sn.axisconsulting.ptt.session.ConnectionStatus
import sn.axisconsulting.ptt.sos.SosAlert
import sn.axisconsulting.ptt.sos.SosUi
import sn.axisconsulting.ptt.ui.jokko.BackgroundRadioScreen
import sn.axisconsulting.ptt.ui.jokko.ChannelTile
import sn.axisconsulting.ptt.ui.jokko.ChannelsScreen
import sn.axisconsulting.ptt.ui.jokko.FeedbackScreen
import sn.axisconsulting.ptt.ui.jokko.InviteScreen
import sn.axisconsulting.ptt.ui.jokko.LastMessage
import sn.axisconsulting.ptt.ui.jokko.NewChannelScreen
import sn.axisconsulting.ptt.ui.jokko.OpenChannelsScreen
import sn.axisconsulting.ptt.ui.jokko.ProfileScreen
import sn.axisconsulting.ptt.ui.jokko.ProfileUi
import sn.axisconsulting.ptt.ui.jokko.PttVisual
import sn.axisconsulting.ptt.ui.jokko.ServerSettingsScreen
import sn.axisconsulting.ptt.ui.jokko.SosIncomingScreen
import sn.axisconsulting.ptt.ui.jokko.SosSentScreen
import sn.axisconsulting.ptt.ui.jokko.TalkScreen
import sn.axisconsulting.ptt.ui.jokko.TalkUi
import sn.axisconsulting.ptt.ui.jokko.VoiceHistoryScreen
import sn.axisconsulting.ptt.voicehistory.PlaybackState
import sn.axisconsulting.ptt.voicehistory.VoiceMessageEntity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class JokkoScreensTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Labels are recorded in click order and shared by every callback in a test.
     */
    private val calls = mutableListOf<String>()
    /**
     * Returns a callback that records name each time it is invoked.
     */
    private fun call(name: String): () -> Unit = { calls += name }

    @Test
    fun talkPressesOnlyWhenPressableAndRaisesSosAfterTheCountdownUnlessCancelled() {
        val ui = mutableStateOf(
            TalkUi(ConnectionStatus.CONNECTED, "Équipe 1", 3, PttVisual.Idle, true, LastMessage("Awa", "il y a 2 min"), missed = 2),
        )
        rule.setContent {
            TalkScreen(ui.value, call("press"), call("release"), call("prev"), call("next"), call("history"),
                call("channels"), call("sos"), call("profile"), call("retry"), onMissed = call("missed"))
        }
        rule.onNodeWithText("3 en ligne").assertExists()
        rule.onNodeWithText("Awa · il y a 2 min").performClick()
        rule.onNodeWithText("2 manqués").performClick()
        rule.onNodeWithContentDescription("Canal suivant").performClick()
        // With the Idle visual, a down then up reports press and then release.
        rule.onNodeWithContentDescription("Appuyer pour parler").performTouchInput { down(center); up() }
        ui.value = ui.value.copy(visual = PttVisual.ListenOnly)
        // With ListenOnly, the same gesture reports nothing, which the next assertion confirms.
        rule.onNodeWithContentDescription("Appuyer pour parler").performTouchInput { down(center); up() }
        assertEquals(listOf("history", "missed", "next", "press", "release"), calls)

        rule.onNodeWithText("SOS").performClick()
        // The first SOS tap starts a 3-second countdown whose button cancels it, so advancing the
        // clock 4 s fires nothing.
        rule.onNodeWithText("SOS DANS 3 S · ANNULER").performClick()
        rule.mainClock.advanceTimeBy(4_000)
        rule.onNodeWithText("SOS").performClick()
        // A second tap left alone fires after the countdown, and exactly one "sos" is recorded in
        // total.
        rule.mainClock.advanceTimeBy(4_000)
        rule.waitForIdle()
        assertEquals(1, calls.count { it == "sos" })
    }

    @Test
    fun channelsListsTilesAndInvitationsAndReportsChoices() {
        val team = Channel("g2", "Équipe 2", false, true, false)
        val inv = Invitation(id = "i1", groupId = "g9", groupName = "Quai 3", fromName = "Awa")
        val watched = mutableListOf<Pair<String, Boolean>>()
        rule.setContent {
            ChannelsScreen(
                listOf(ChannelTile(team, false, 4, listening = true)), listOf(inv), false, false, "Réseau lent",
                call("back"), { calls += "open ${it.id}" }, { calls += "members ${it.id}" },
                { calls += "accept ${it.id}" }, { calls += "decline ${it.id}" }, call("new"),
                { c, on -> watched += c.id to on }, listOf("Équipe 2"), 3,
            )
        }
        rule.onNodeWithText("Réseau lent").assertExists()
        rule.onNodeWithText("4 en ligne · Écoute en attente").assertExists()
        rule.onNodeWithText("Rejoindre").performClick()
        rule.onNodeWithText("Refuser").performClick()
        rule.onNodeWithText("Équipe 2").performClick()
        rule.onNodeWithContentDescription("Membres de Équipe 2").performClick()
        // Tapping the listen control on a listening tile reports (g2, false), meaning a request to
        // stop watching it.
        rule.onNodeWithContentDescription("Écouter Équipe 2").performClick()
        rule.onNodeWithContentDescription("Nouveau canal").performClick()
        // The invitation buttons report the invitation id, while the tile and members button
        // report the channel id g2.
        assertEquals(listOf("accept i1", "decline i1", "open g2", "members g2", "new"), calls)
        assertEquals(listOf("g2" to false), watched)
    }

    @Test
    fun profileShowsWhoIAmAndConfirmsLogout() {
        rule.setContent {
            ProfileScreen(
                ProfileUi("Awa Ndiaye", "+221771234567", ConnectionStatus.CONNECTED, maxRooms = 3),
                call("back"), call("settings"), call("logout"), call("quit"), onOpenChannels = call("rooms"),
            )
        }
        // The stored number +221771234567 is displayed in grouped form.
        rule.onNodeWithText("+221 77 123 45 67").assertExists()
        // The maxRooms row shows the value with a data-use estimate and reports "rooms" when
        // tapped.
        rule.onNodeWithText("3 · ≈ 9 Mo/h au repos").performClick()
        // The button is scrolled into view first, and tapping it only opens a confirmation dialog
        // without calling logout.
        rule.onNodeWithText("Se déconnecter").performScrollTo().performClick()
        rule.onNodeWithText("Se déconnecter ?").assertExists()
        assertEquals(listOf("rooms"), calls)
        // Only the dialog's own button, told apart from the screen button by its dialog ancestor,
        // triggers logout.
        rule.onNode(hasText("Se déconnecter") and hasAnyAncestor(isDialog())).performClick()
        assertEquals(listOf("rooms", "logout"), calls)
    }

    @Test
    fun historyShowsStorageAndMessagesAndPlaysOrDeletes() {
        // The entity has timestamp 1_000 ms, duration 2_500 ms and size 34_000 bytes. now = 1_000
        // + 120_000 makes it two minutes old.
        val m = VoiceMessageEntity("1", "u1", "Awa", "g1", "Équipe 1", 1_000L, 2_500L, "1.m4a", 34_000L)
        rule.setContent {
            VoiceHistoryScreen(
                listOf(m), 4_400_000L, 33_554_432L, PlaybackState(), call("back"), { calls += "play ${it.id}" },
                { calls += "delete ${it.id}" }, now = 1_000L + 120_000L, missedIds = setOf("1"),
            )
        }
        // Storage shows 4_400_000 bytes as 4,2 Mo and 33_554_432 as 32,0 Mo, dividing by 1_048_576
        // with one decimal.
        rule.onNodeWithText("Stockage : 4,2 Mo sur 32,0 Mo").assertExists()
        // The missed id adds the "Manqué" prefix, and the 2_500 ms duration is shown as 2 s.
        rule.onNodeWithText("Manqué · Équipe 1 · il y a 2 min · 2 s").assertExists()
        rule.onNodeWithContentDescription("Écouter le message de Awa").performClick()
        rule.onNodeWithContentDescription("Supprimer").performClick()
        assertEquals(listOf("play 1", "delete 1"), calls)
    }

    @Test
    fun feedbackSendsOnlyOnceRatedAndThanksWhenSent() {
        // The screen edits its answer through the change callback, so the answer lives in test
        // state that recomposes.
        val answer = mutableStateOf(FeedbackAnswer(survey = true))
        val sent = mutableStateOf(false)
        rule.setContent {
            FeedbackScreen(answer.value, { answer.value = it }, call("send"), call("back"), sent = sent.value)
        }
        // The text's parent is the button, and it stays disabled until a rating is set.
        rule.onNodeWithText("ENVOYER").onParent().assertIsNotEnabled()
        rule.onNodeWithContentDescription("Note 4 sur 5").performClick()
        rule.onNodeWithText("parfois").performClick()
        rule.onNodeWithText("ENVOYER").performClick()
        // The rating and frequency taps both reached the answer through the change callback.
        assertEquals(FeedbackAnswer(true, rating = 4, frequency = "parfois"), answer.value)
        sent.value = true
        // Setting sent to true swaps in the thank-you text, and send was reported only once.
        rule.onNodeWithText("✓ Merci ! Votre avis a bien été envoyé.").assertExists()
        assertEquals(listOf("send"), calls)
    }

    @Test
    fun backgroundRadioShowsTheGuideAndAsksForTheExemption() {
        rule.setContent {
            // guideFor returns the manufacturer-specific steps that the screen renders as a
            // numbered list.
            BackgroundRadioScreen(false, BackgroundRadio.guideFor("Xiaomi"), call("back"), call("request"), call("settings"))
        }
        rule.onNodeWithText("Sur un téléphone Xiaomi, vérifiez aussi :").assertExists()
        rule.onNodeWithText("2. Activez « Démarrage automatique ».").assertExists()
        rule.onNodeWithText("AUTORISER").performClick()
        rule.onNodeWithText("RÉGLAGES DE JOKKO").performClick()
        rule.onNodeWithContentDescription("Retour").performClick()
        // The two action buttons and the back arrow report request, settings and back, in tap
        // order.
        assertEquals(listOf("request", "settings", "back"), calls)
    }

    @Test
    fun openChannelsReportsTheTappedCount() {
        var chosen = 0
        rule.setContent { OpenChannelsScreen(2, { chosen = it }, call("back")) }
        // The first argument 2 is the current choice. Tapping the row for primary plus "Tout le
        // monde" plus one other reports 3.
        rule.onNodeWithText("Principal + « Tout le monde » + 1 autre · ≈ 9 Mo/h au repos").performClick()
        assertEquals(3, chosen)
    }

    @Test
    fun newChannelCreatesOnlyANonBlankName() {
        rule.setContent { NewChannelScreen(false, null, call("back")) { calls += "create $it" } }
        // CRÉER stays disabled while the name is blank.
        rule.onNodeWithText("CRÉER").onParent().assertIsNotEnabled()
        rule.onNodeWithText("Nom du canal").performTextInput("Équipe nuit")
        rule.onNodeWithText("CRÉER").performClick()
        // The name is passed to the create callback exactly as typed.
        assertEquals(listOf("create Équipe nuit"), calls)
    }

    @Test
    fun serverSettingsSavesTheNormalizedAddressAfterConfirmation() {
        rule.setContent { ServerSettingsScreen("https://a.test:8443", true, call("back"), { calls += "save $it" }, call("reset")) }
        rule.onNodeWithText("Adresse du serveur").performTextReplacement("b.test")
        // Typing a bare host previews the full address with the https scheme and port 8443.
        rule.onNodeWithText("Sera utilisée : https://b.test:8443").assertExists()
        rule.onNodeWithText("ENREGISTRER").performClick()
        // ENREGISTRER only asks for confirmation, and the save callback fires once "Redémarrer" is
        // tapped.
        rule.onNodeWithText("Redémarrer").performClick()
        rule.onNodeWithText("ADRESSE PAR DÉFAUT").performClick()
        assertEquals(listOf("save https://b.test:8443", "reset"), calls)
    }

    @Test
    fun inviteShowsMembersAndSendsAnInvitation() {
        val me = Member("u1", "Awa", "owner", "active", online = true)
        val other = Member("u2", "Modou", "member", "active", online = false)
        // The detail holds the current user u1, a second member u2 and one pending phone number.
        val detail = GroupDetail(GroupInfo("g1", "Équipe 1", false, true, "owner", "active"), listOf(me, other), listOf("+221771234567"), true)
        rule.setContent {
            // The invite callback receives the phone number and a completion callback, which the
            // test calls straight away.
            InviteScreen("Équipe 1", detail, false, null, "Invitation envoyée", call("back"), { phone, sent -> calls += "invite $phone"; sent() },
                myUserId = "u1", onRemove = { calls += "remove ${it.userId}" })
        }
        rule.onNodeWithText("✓ Invitation envoyée").assertExists()
        rule.onNodeWithText("+221 77 123 45 67").assertExists()
        // onNodeWithText needs a single match, so only one "Retirer" button is shown here; the
        // dialog then confirms the removal of u2.
        rule.onNodeWithText("Retirer").performClick()
        rule.onNode(hasText("Retirer") and hasAnyAncestor(isDialog())).performClick()
        rule.onNodeWithText("+ Ajouter").performClick()
        rule.onNodeWithText("Numéro de téléphone").performTextInput("77 765-43-21")
        rule.onNodeWithText("INVITER").performClick()
        // The typed number "77 765-43-21" reaches the callback as "77 7654321".
        assertEquals(listOf("remove u2", "invite 77 7654321"), calls)
    }

    @Test
    fun sosScreensShowTheAlertAndReportActions() {
        val alert = SosAlert("s1", "u2", "Modou", "g1", 14.7, -17.4, 12.0, null, "active", null, true)
        val mine = mutableStateOf(true)
        rule.setContent {
            // Flipping mine swaps the sender's screen for the receiver's screen within the same
            // composition.
            if (mine.value) SosSentScreen(SosUi(alert), call("end")) else SosIncomingScreen(alert, "Équipe 1", call("ack"), call("close"))
        }
        // The 12.0 m accuracy is shown as ± 12 m on the sender's screen.
        rule.onNodeWithText("Position envoyée (± 12 m) · mise à jour régulière").assertExists()
        rule.onNodeWithText("ANNULER (FAUSSE ALERTE)").performClick()
        mine.value = false
        rule.onNodeWithText("Modou demande de l’aide").assertExists()
        rule.onNodeWithText("JE PRENDS EN CHARGE").performClick()
        rule.onNodeWithText("COUPER LA SIRÈNE").performClick()
        // Cancel on the sent screen, then acknowledge and silence on the incoming screen, are
        // reported in that order.
        assertEquals(listOf("end", "ack", "close"), calls)
    }
}
