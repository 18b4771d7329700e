/*
 * Robolectric tests of SessionViewModel against a local server that startStub launches for each
 * test. A registered device is saved to DeviceCredentialStore before any view model exists, so
 * every vm() starts signed in. Because a second vm() reads what the first one persisted, some
 * tests check that channel choice and room cap are remembered. The cases cover the connect flow,
 * revocation, watched channels, SOS through the view model's sos flow, KPI consent and feedback.
 */
package sn.axisconsulting.ptt.session

import android.app.Notification
import android.content.Intent
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sn.axisconsulting.ptt.account.AccountApi
import sn.axisconsulting.ptt.account.DeviceCredentialStore
import sn.axisconsulting.ptt.account.app
import sn.axisconsulting.ptt.account.register
import sn.axisconsulting.ptt.account.startStub
import sn.axisconsulting.ptt.account.waitUntil
import sn.axisconsulting.ptt.feedback.FeedbackAnswer
import sn.axisconsulting.ptt.kpi.KpiConsent
import sn.axisconsulting.ptt.kpi.KpiTotals
import sn.axisconsulting.ptt.sos.raiseSos
import sn.axisconsulting.ptt.sos.sosActive
import stubs.server.session

@RunWith(RobolectricTestRunner::class)
class SessionViewModelTest {
    /**
     * JUnit builds a fresh instance for each test, so each test gets its own server and its own
     * registered user.
     */
    private val stub = startStub()
    private val me = stub.register("+221770000001", "Awa").also { DeviceCredentialStore(app()).save(it) }

    @After fun stop() = stub.stop()

    /**
     * onAccountChanged loads the saved credentials, and granting the mic permission lets connect()
     * and pttPress() proceed without a permission prompt.
     */
    private fun vm() = SessionViewModel(app()).also { it.onAccountChanged(); it.onMicPermissionResult(true) }

    @Test fun connectFetchesTokenThenRoomFailureDisconnectsAndStopsService() {
        val vm = vm()
        // Starting the foreground service puts the channel name in the notification title. The
        // service is then created by hand from the captured start intent.
        PttForegroundService.start(app(), "Tout le monde")
        val started = shadowOf(app()).nextStartedService
        val service = Robolectric.buildService(PttForegroundService::class.java, started).create().startCommand(0, 1).get()
        val shown = shadowOf(service).lastForegroundNotification
        assertEquals("Tout le monde", shown.extras.getString(Notification.EXTRA_TITLE))
        while (shadowOf(app()).nextStoppedService != null) Unit

        vm.connect()
        // The status changes synchronously when connect() returns, before the token request
        // completes.
        assertEquals(ConnectionStatus.FETCHING_TOKEN, vm.state.value.status)
        waitUntil { vm.state.value.status == ConnectionStatus.DISCONNECTED }
        // Le jeton signé a été obtenu : l'échec vient de la création de la salle LiveKit.
        assertTrue(vm.state.value.error!!.startsWith("Connexion au canal impossible"))
        val stopped: Intent = shadowOf(app()).nextStoppedService
        assertEquals(PttForegroundService::class.java.name, stopped.component!!.className)
        // Once disconnected, a press does not switch transmitting on.
        vm.pttPress()
        assertFalse(vm.state.value.transmitting)
    }

    @Test fun revokedDeviceSetsAccountRevoked() {
        // Clearing the server's token map makes the device unknown to it, and connect then ends
        // with accountRevoked set instead of a plain error.
        stub.tokens.clear()
        val vm = vm()
        vm.connect()
        waitUntil { vm.state.value.accountRevoked }
        assertEquals(ConnectionStatus.DISCONNECTED, vm.state.value.status)
        // The acknowledge call only clears the flag; the status stays DISCONNECTED.
        vm.acknowledgeAccountRevoked()
        assertFalse(vm.state.value.accountRevoked)
    }

    @Test fun channelChoiceMovesGroupAndPrimaryAndIsRemembered() {
        val vm = vm()
        vm.selectGroup("g1", "Équipe A")
        // talkIn moves only groupId, while selectGroup had set both groupId and primaryId to g1.
        vm.talkIn("g2", "Équipe B")
        assertEquals("g2" to "g1", vm.state.value.groupId to vm.state.value.primaryId)
        vm.returnToPrimary()
        assertEquals("g1" to "g1", vm.state.value.groupId to vm.state.value.primaryId)
        // A new view model starts on g1, so the last channel is persisted, not only held in
        // memory.
        assertEquals("g1", vm().state.value.groupId)
        vm.forgetLastChannel()
        // After forgetLastChannel, a new view model falls back to EVERYONE_GROUP_ID as primary.
        assertEquals(EVERYONE_GROUP_ID, vm().state.value.primaryId)
    }

    @Test fun watchedChannelsFollowPinsAndCap() {
        val vm = vm()
        vm.setAvailableChannels(listOf("a" to "Alpha", "b" to "Bravo", "c" to "Charlie", "d" to "Delta").map { (id, name) ->
            WatchCandidate(id, name, false, true)
        })
        // With four eligible candidates and no pins, the first three are watched.
        assertEquals(setOf("a", "b", "c"), vm.state.value.watchedIds)
        vm.setWatched("d", true)
        vm.setWatched("c", true)
        vm.setWatched("b", true)
        // Three earlier pins fill the cap, so the request for a leaves the watched set unchanged.
        vm.setWatched("a", true) // un quatrième épinglé dépasserait le cap : refusé
        assertEquals(setOf("b", "c", "d"), vm.state.value.watchedIds)
        vm.setMaxRooms(2)
        assertEquals(setOf("b"), vm.state.value.watchedIds)
        assertEquals(2, vm().state.value.maxRooms)
    }

    /**
     * Asks the server for the alerts still active, seen with this device's token.
     */
    private fun active() = runBlocking { AccountApi(stub.url).sosActive(me.deviceToken!!) }

    @Test fun raiseAndEndSos() {
        val vm = vm()
        // raiseSos works asynchronously, so the test waits for mine before reading its id.
        vm.raiseSos()
        waitUntil { vm.sos.value.mine != null }
        val id = vm.sos.value.mine!!.id
        assertTrue(active().any { it.id == id })
        // endSos clears mine at once, while the server-side closing is awaited separately.
        vm.endSos()
        assertNull(vm.sos.value.mine)
        waitUntil { active().none { it.id == id } }
    }

    @Test fun incomingAlertIsListedWhenConnectedThenHandled() {
        val other = stub.register("+221770000002", "Moussa")
        // Another user raises an alert on EVERYONE_GROUP_ID before this view model exists, so the
        // alert can only reach it through a later fetch.
        val alert = runBlocking { AccountApi(stub.url).raiseSos(other.deviceToken!!, EVERYONE_GROUP_ID, null, null, null) }
        val vm = vm()
        // The status is forced to CONNECTED through the session's internal state, without a
        // LiveKit room, because the alert is listed only when connected.
        vm.session._state.update { it.copy(status = ConnectionStatus.CONNECTED) }
        waitUntil { vm.sos.value.shown?.id == alert.id }
        vm.acknowledgeSos(alert.id)
        waitUntil { vm.sos.value.incoming.single().status == "acknowledged" }
        // dismissSos hides the shown alert without forgetting it, so reopenSos can bring the same
        // id back.
        vm.dismissSos(alert.id)
        assertNull(vm.sos.value.shown)
        vm.reopenSos(alert.id)
        assertEquals(alert.id, vm.sos.value.shown?.id)
    }

    @Test fun hourlyStatisticsAreSentOnlyWithConsent() {
        val vm = vm()
        // With consent off there is no collector at all.
        vm.setKpiConsent(false)
        assertNull(vm.session.kpiCollector)
        vm.setKpiConsent(true)
        assertEquals(KpiConsent.YES, vm.state.value.kpiConsent)
        // The hourly callback is invoked directly with one hour of totals. The server must then
        // receive a batch whose first report carries reconnects = 2.
        vm.session.kpiCollector!!.onHour!!(0L, KpiTotals(durationMs = 3_600_000L, reconnects = 2))
        waitUntil { stub.session.kpiBatches.isNotEmpty() }
        assertEquals(2, stub.session.kpiBatches.single().getJSONArray("reports").getJSONObject(0).getInt("reconnects"))
        // Granting consent also leads to exactly one install report on the server.
        waitUntil { stub.session.installReports.size == 1 }
        vm.setKpiConsent(false)
        assertNull(vm.session.kpiCollector)
    }

    @Test fun feedbackReachesServerAndErrorsComeBack() {
        val vm = vm()
        var result: String? = "pending"
        // The callback receives null on success and an error message on failure. The "pending"
        // sentinel tells the test when it has been called.
        vm.sendFeedback(FeedbackAnswer(survey = true, rating = 4, comment = "Bien").toJson()) { result = it }
        waitUntil { result != "pending" }
        assertNull(result)
        assertEquals(4, stub.session.feedback.single().second.getInt("rating"))
        // With tokens cleared, the server rejects the device and its message comes back through
        // the callback.
        stub.tokens.clear()
        result = "pending"
        vm.sendFeedback(JSONObject().put("rating", 1)) { result = it }
        waitUntil { result != "pending" }
        assertEquals("Appareil non reconnu", result)
    }
}
