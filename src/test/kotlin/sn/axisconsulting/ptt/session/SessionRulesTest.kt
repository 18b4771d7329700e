/*
 * Unit tests for the pure rule objects behind the session. ReconnectPolicy decides whether and
 * when to reconnect after a LiveKit disconnect, WatchSelection picks the channels to keep
 * listening to under a room cap, and Ipv4 with LocalNetwork classify server addresses. None of
 * them needs Android or a server, so each call is checked only by its return value.
 */
package sn.axisconsulting.ptt.session

import io.livekit.android.events.DisconnectReason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SessionRulesTest {
    @Test fun reconnectPolicy() {
        // A client-initiated disconnect is never retried here. For DUPLICATE_IDENTITY the second
        // argument decides: 3 still allows a reconnect and 4 refuses it.
        assertTrue(ReconnectPolicy.shouldReconnect(DisconnectReason.SIGNAL_CLOSE))
        assertFalse(ReconnectPolicy.shouldReconnect(DisconnectReason.CLIENT_INITIATED))
        assertTrue(ReconnectPolicy.shouldReconnect(DisconnectReason.DUPLICATE_IDENTITY, 3))
        assertFalse(ReconnectPolicy.shouldReconnect(DisconnectReason.DUPLICATE_IDENTITY, 4))
        // stopMessage gives a user-facing text for a reason that ends the session, and null for a
        // reason that leads to a reconnect.
        assertEquals("Le canal a été supprimé.", ReconnectPolicy.stopMessage(DisconnectReason.ROOM_DELETED, "u1"))
        assertNull(ReconnectPolicy.stopMessage(DisconnectReason.SIGNAL_CLOSE, "u1"))
        // Worked delays: attempt 0 with 0.0 gives 800 ms, attempt 2 with 0.5 gives 4 s, and
        // attempt 40 with 1.0 gives 36 s. The weak flag brings attempt 10 with 1.0 to 72 s.
        assertEquals(800L, ReconnectPolicy.delayMs(0, 0.0))
        assertEquals(4_000L, ReconnectPolicy.delayMs(2, 0.5))
        assertEquals(36_000L, ReconnectPolicy.delayMs(40, 1.0))
        assertEquals(72_000L, ReconnectPolicy.delayMs(10, 1.0, weak = true))
    }

    private val rooms = listOf(
        WatchCandidate(EVERYONE_GROUP_ID, "Tout le monde", true, true),
        WatchCandidate("a", "alpha", false, true),
        WatchCandidate("b", "Bravo", false, true),
        WatchCandidate("s", "Suspendu", false, false),
        WatchCandidate("tx", "Tx", false, true),
    )

    @Test fun watchSelection() {
        val prefs = mapOf("b" to WatchPref.ON)
        // EVERYONE_GROUP_ID comes first and the ON-pinned b comes before a. s, whose last flag is
        // false, is left out, and so is tx, the room passed as the second argument.
        assertEquals(listOf(EVERYONE_GROUP_ID, "b", "a"), WatchSelection.select(rooms, "tx", prefs, emptyMap(), 10).map { it.id })
        // Cap 3 yields only two rooms, so the second-argument room counts against the cap. Here a,
        // which has an entry in the fourth map, takes the last place ahead of b.
        assertEquals(listOf(EVERYONE_GROUP_ID, "a"), WatchSelection.select(rooms, "tx", emptyMap(), mapOf("a" to 5L), 3).map { it.id })
        // A cap of 0 returns an empty list, without even EVERYONE_GROUP_ID.
        assertEquals(emptyList<WatchCandidate>(), WatchSelection.select(rooms, "tx", emptyMap(), emptyMap(), 0))
        // With the cap left at its default, an OFF preference removes a and leaves b.
        assertEquals(listOf(EVERYONE_GROUP_ID, "b"), WatchSelection.select(rooms, "tx", mapOf("a" to WatchPref.OFF), emptyMap()).map { it.id })
        // With b pinned, tx, EVERYONE_GROUP_ID and b already fill a cap of 3, so a can be turned
        // on at cap 4 but not at cap 3.
        assertTrue(WatchSelection.canTurnOn(rooms, "tx", prefs, "a", 4))
        assertFalse(WatchSelection.canTurnOn(rooms, "tx", prefs, "a", 3))
    }

    @Test fun ipv4AndLocalNetwork() {
        // parse packs the four octets big-endian into a Long. It gives null for fewer than four
        // parts or for an octet above 255.
        assertEquals(0xC0A80101L, Ipv4.parse("192.168.1.1"))
        assertNull(Ipv4.parse("192.168.1"))
        assertNull(Ipv4.parse("1.2.3.256"))
        // fromBytes reads a four-byte array in the same order as parse.
        assertEquals(0x0A000001L, Ipv4.fromBytes(byteArrayOf(10, 0, 0, 1)))
        // sameSubnet compares the leading prefix bits: 10.1 matches 10.1 under /16, and 10.1 does
        // not match 10.2.
        assertTrue(Ipv4.sameSubnet(Ipv4.parse("10.1.2.3")!!, Ipv4.parse("10.1.9.9")!!, 16))
        assertFalse(Ipv4.sameSubnet(Ipv4.parse("10.1.2.3")!!, Ipv4.parse("10.2.2.3")!!, 16))
        // A prefix length of 0 gives false even for identical addresses.
        assertFalse(Ipv4.sameSubnet(1, 1, 0))
        // permissionRequired is true here only when the first two integers are equal and the URL
        // host is a local address. A public host or unequal integers give false.
        assertTrue(LocalNetwork.permissionRequired(37, 37, "https://192.168.1.10:8443"))
        assertFalse(LocalNetwork.permissionRequired(37, 34, "https://192.168.1.10:8443"))
        assertFalse(LocalNetwork.permissionRequired(37, 37, "https://8.8.8.8:8443"))
        assertTrue(LocalNetwork.isLocalAddress("100.64.0.1"))
        assertTrue(LocalNetwork.isLocalAddress("172.31.0.1"))
        assertFalse(LocalNetwork.isLocalAddress("172.32.0.1"))
        assertFalse(LocalNetwork.isLocalAddress("server.example"))
    }
}
