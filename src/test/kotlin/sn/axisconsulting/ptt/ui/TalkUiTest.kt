/*
 * Checks talkUi, which turns a SessionUiState and a channel list into the push-to-talk visual, an
 * error line, the channel name, an online count and whether stepping between channels is allowed.
 * Each test varies one connected baseline to show which field wins when several apply.
 */
package sn.axisconsulting.ptt.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import sn.axisconsulting.ptt.channels.Channel
import sn.axisconsulting.ptt.session.ConnectionStatus
import sn.axisconsulting.ptt.session.SessionUiState
import sn.axisconsulting.ptt.ui.jokko.PttVisual

class TalkUiTest {
    /**
     * Connected baseline in g1 with mic permission; each case copies it and changes only the
     * fields under test.
     */
    private val on = SessionUiState(status = ConnectionStatus.CONNECTED, groupId = "g1", hasMicPermission = true)
    /**
     * g1 and g2 differ only in id and name, so a copy with suspended = true isolates that one
     * flag.
     */
    private val g1 = Channel("g1", "Équipe 1", false, true, false)
    private val g2 = Channel("g2", "Équipe 2", false, true, false)

    @Test
    fun visualFollowsTransmitThenReceiveThenListenOnlyThenOffline() {
        assertEquals(PttVisual.Transmitting, talkUi(on.copy(transmitting = true, remoteSpeakers = listOf("Awa")), emptyList()).visual)
        // With two speakers the first is named, and receiving outranks a group that cannot talk.
        assertEquals(PttVisual.Receiving("Awa"), talkUi(on.copy(remoteSpeakers = listOf("Awa", "Modou"), groupCanTalk = false), emptyList()).visual)
        assertEquals(PttVisual.ListenOnly, talkUi(on.copy(groupCanTalk = false), emptyList()).visual)
        // A phone call forces Offline even though the status is connected.
        assertEquals(PttVisual.Offline, talkUi(on.copy(inPhoneCall = true), emptyList()).visual)
        // A reconnecting status also gives Offline, even while someone speaks.
        assertEquals(PttVisual.Offline, talkUi(on.copy(status = ConnectionStatus.RECONNECTING, remoteSpeakers = listOf("Awa")), emptyList()).visual)
        assertEquals(PttVisual.Idle, talkUi(on, emptyList()).visual)
        assertFalse(PttVisual.ListenOnly.canPress || PttVisual.Offline.canPress)
        assertTrue(PttVisual.Receiving("Awa").canPress)
    }

    @Test
    fun sessionErrorWinsThenPhoneCallThenMicWarningOnlyWhileConnected() {
        // A session error is shown ahead of the phone-call message.
        assertEquals("boom", talkUi(on.copy(error = "boom", inPhoneCall = true), emptyList()).error)
        assertTrue(talkUi(on.copy(inPhoneCall = true, hasMicPermission = false), emptyList()).error!!.startsWith("📞"))
        assertTrue(talkUi(on.copy(hasMicPermission = false), emptyList()).error!!.startsWith("Micro non autorisé"))
        assertNull(talkUi(on.copy(status = ConnectionStatus.DISCONNECTED, hasMicPermission = false), emptyList()).error)
    }

    @Test
    fun nameComesFromListThenCommonLabelThenRoomAndStepsNeedTwoUsableChannels() {
        val ui = talkUi(on, listOf(g1, g2))
        assertEquals("Équipe 1", ui.channelName)
        assertEquals(1, ui.online)
        assertTrue(ui.canStep)
        // The common group id "all" gets the common label ahead of the room, even with an empty
        // list.
        assertEquals("Tout le monde", talkUi(on.copy(groupId = "all", room = "x"), emptyList()).channelName)
        // g9 is missing from the list, so the room name is used.
        assertEquals("Salle 9", talkUi(on.copy(groupId = "g9", room = "Salle 9"), listOf(g1)).channelName)
        // A suspended second channel leaves one usable channel, too few to step.
        assertFalse(talkUi(on, listOf(g1, g2.copy(suspended = true))).canStep)
        assertNull(talkUi(on.copy(status = ConnectionStatus.DISCONNECTED), emptyList()).online)
    }
}
