/*
 * Drives SosController against a StubServer over real HTTP on an IO-dispatcher scope. Users and
 * tokens are written straight into the server's maps, with no sign-up. await polls the
 * controller's ui flow until a condition holds, so each step of raising, ending or acknowledging
 * an alert is seen as a state change. A second controller signed in as another user checks what
 * the server shares with others.
 */
package sn.axisconsulting.ptt.sos

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sn.axisconsulting.ptt.account.AccountApi
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class SosControllerTest {
    private val server = StubServer().start()
    private val api = AccountApi(server.url)
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the rest. The scope is
     * cancelled in stop() before the server goes down.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun stop() {
        scope.cancel()
        server.stop()
    }

    /** A signed-in user: (token, user id). */
    private fun user(name: String): Pair<String, String> {
        // The phone number gets a random seven-digit suffix, so several users in one test normally
        // get different numbers.
        val u = StubServer.User(server.newId("u"), "+22177" + (1000000..9999999).random(), name)
        server.users[u.id] = u
        // The random UUID becomes the user's token, mapped to the user id, and the pair (token,
        // id) is returned.
        return UUID.randomUUID().toString().also { server.tokens[it] = u.id } to u.id
    }

    private fun controller(account: Pair<String, String>, changes: MutableList<Boolean> = mutableListOf()) =
        SosController(scope, api, SosLocator(RuntimeEnvironment.getApplication()), { account }, { changes += it })

    private fun SosController.await(what: (SosUi) -> Boolean): SosUi {
        // Polls up to 200 times at 50 ms, about 10 s. It returns the first state that matches,
        // otherwise it fails with the last state.
        repeat(200) { ui.value.let { if (what(it)) return it }; Thread.sleep(50) }
        throw AssertionError("état attendu non atteint : ${ui.value}")
    }

    @Test
    fun raiseWithoutFixThenEnd() {
        val me = user("Awa")
        val other = user("Binta")
        val changes = mutableListOf<Boolean>()
        val c = controller(me, changes)

        c.raise("everyone")
        // sending is set synchronously by raise, before the server answers.
        assertTrue(c.ui.value.sending)
        val ui = c.await { it.mine != null }
        assertFalse(ui.sending)
        assertEquals("everyone", ui.mine!!.groupId)
        // Robolectric provides no location fix, so the alert goes out without a position and a
        // hint asks for location permission.
        assertFalse(ui.mine!!.hasPosition)
        assertEquals("Position non partagée : autorisez la localisation dans les réglages.", ui.positionHint)
        // The other user sees exactly this one active alert.
        assertEquals(listOf(ui.mine!!.id), runBlocking { api.sosActive(other.first) }.map { it.id })

        c.endMine()
        assertNull(c.ui.value.mine)
        // The change callback received true on raise and false on end, in that order.
        assertEquals(listOf(true, false), changes)
        // Waits up to about 5 s for the server to close the alert; the return ends the test as
        // soon as the list is empty.
        repeat(100) { if (runBlocking { api.sosActive(other.first) }.isEmpty()) return; Thread.sleep(50) }
        fail("alerte toujours ouverte sur le serveur")
    }

    @Test
    fun leaderAcknowledgesAnotherUsersAlert() {
        val sender = user("Awa")
        val leader = user("Binta")
        val member = user("Cheikh")
        // The leader has the owner role in g1, and the sender and the third user are plain
        // members.
        server.groups["g1"] = StubServer.Group("g1", "Équipe nord").apply {
            roles[leader.second] = "owner"; roles[sender.second] = "member"; roles[member.second] = "member"
        }
        controller(sender).apply { raise("g1") }.await { it.mine != null }

        val l = controller(leader)
        // refresh fetches the active alerts, and the owner's copy arrives with canAck set.
        l.refresh()
        val id = l.await { it.shown != null }.shown!!.let { assertTrue(it.canAck); it.id }
        l.acknowledge(id)
        val acked = l.await { it.shown?.status == "acknowledged" }.shown!!
        // handledBy carries the acknowledging user's name.
        assertEquals("Binta", acked.handledBy)

        val m = controller(member)
        // A member's acknowledgement is refused, and the server's message surfaces as error while
        // the alert stays in incoming.
        m.acknowledge(id)
        assertEquals("Seul un chef d’équipe peut prendre l’alerte en charge", m.await { it.error != null }.error)
        assertEquals(id, m.await { it.incoming.isNotEmpty() }.incoming[0].id)
    }
}
