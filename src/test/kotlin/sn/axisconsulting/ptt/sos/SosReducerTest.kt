/*
 * Pure tests of how SosReducer folds one alert update (onAlert) or a full active list
 * (onActiveList) into SosUi, with the current user's id as the last argument. The alert helper
 * uses lat for both coordinates and sets accuracy to 5.0 only when lat is given.
 */
package sn.axisconsulting.ptt.sos

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class SosReducerTest {
    private fun alert(id: String, user: String, status: String = "active", lat: Double? = null, canAck: Boolean = false) =
        SosAlert(id, user, "N", "g", lat, lat, if (lat != null) 5.0 else null, null, status, null, canAck)

    @Test
    fun ownAlertOnlyTouchesMineWithSameId() {
        val ui = SosUi(mine = alert("a", "me"))
        // An own alert with a different id returns the very same SosUi instance, not an equal
        // copy.
        assertSame(ui, SosReducer.onAlert(ui, alert("b", "me", "cancelled"), "me"))
        assertEquals("acknowledged", SosReducer.onAlert(ui, alert("a", "me", "acknowledged"), "me").mine?.status)
        // A cancelled own alert with the matching id clears mine.
        assertNull(SosReducer.onAlert(ui, alert("a", "me", "cancelled"), "me").mine)
    }

    @Test
    fun endedAlertLeavesIncomingAndDismissed() {
        val ui = SosUi(incoming = listOf(alert("a", "u")), dismissed = setOf("a"))
        // An ended alert from someone else is dropped both from incoming and from the dismissed
        // set.
        val s = SosReducer.onAlert(ui, alert("a", "u", "cancelled"), "me")
        assertEquals(emptyList<SosAlert>(), s.incoming)
        assertEquals(emptySet<String>(), s.dismissed)
    }

    @Test
    fun updateKeepsKnownPositionAndAckRightAndGoesFirst() {
        val ui = SosUi(incoming = listOf(alert("b", "v"), alert("a", "u", lat = 14.7, canAck = true)))
        // The update carries no position, yet the earlier lat, accuracy and canAck survive, and
        // the updated alert moves to the front.
        val s = SosReducer.onAlert(ui, alert("a", "u", "acknowledged"), "me")
        assertEquals(listOf("a", "b"), s.incoming.map { it.id })
        val a = s.incoming[0]
        assertEquals(14.7, a.lat!!, 0.0)
        assertEquals(5.0, a.accuracyM!!, 0.0)
        assertEquals(true, a.canAck)
        assertEquals("acknowledged", a.status)
    }

    @Test
    fun activeListDropsMissingActiveAndPrunesDismissed() {
        val ui = SosUi(
            mine = alert("m", "me"),
            incoming = listOf(alert("gone", "u"), alert("done", "u", "acknowledged"), alert("kept", "v")),
            dismissed = setOf("gone", "kept"),
        )
        // Active alerts missing from the list are dropped (gone), non-active ones are kept (done),
        // and new ones go first. dismissed is pruned to ids still present, and mine keeps m
        // although the list reports it cancelled.
        val s = SosReducer.onActiveList(ui, listOf(alert("kept", "v"), alert("m", "me", "cancelled"), alert("new", "w")), "me")
        assertEquals(listOf("new", "kept", "done"), s.incoming.map { it.id })
        assertEquals(setOf("kept"), s.dismissed)
        assertEquals("m", s.mine?.id)
    }
}
