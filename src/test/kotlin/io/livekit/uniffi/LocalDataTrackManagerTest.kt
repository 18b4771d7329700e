/*
 * Drives LocalDataTrackManager through publishing, SFU rejection and malformed responses. A
 * Delegate queues each signal request as text, and the test answers as the SFU by feeding text
 * responses back. Each test then checks the results and what publishResponsesForSyncState lists.
 */
package io.livekit.uniffi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import uniffi.livekit_datatrack.PublishException

/** Runs the bindings on the native stand-in (stubs/native), the test playing the SFU. */
class LocalDataTrackManagerTest {
    private class Delegate : LocalDataTrackManagerDelegate {
        /**
         * With unlimited capacity, trySend from onSignalRequest never drops a request, even when
         * the test is not yet receiving.
         */
        val requests = Channel<String>(Channel.UNLIMITED)
        override fun onSignalRequest(request: ByteArray) {
            requests.trySend(request.decodeToString())
        }
        override fun onPacketsAvailable(packets: List<ByteArray>) {}
    }

    private val delegate = Delegate()
    /**
     * Every test gets a fresh manager and delegate, because JUnit creates a new instance for each
     * test method.
     */
    private val manager = LocalDataTrackManager(delegate, null)

    private fun options(name: String) = DataTrackOptions(name, null, null)

    /** Publishes a track, answers its signal request as the SFU does, and gives back the request. */
    private suspend fun publish(name: String): String = coroutineScope {
        // publishTrack suspends until the SFU answers. It runs in async so the helper can read the
        // request it sent and reply.
        val track = async { manager.publishTrack(options(name)) }
        val request = delegate.requests.receive()
        // The request's second word is the handle. It is echoed back with TR_ plus the name, as in
        // "published 1 TR_position".
        manager.handleSfuPublishResponse("published ${request.split(" ")[1]} TR_$name".toByteArray())
        track.await()
        request
    }

    /** Fails, rather than hangs, when an awaited signal request or answer never comes. */
    private fun withSfu(block: suspend CoroutineScope.() -> Unit) = runBlocking { withTimeout(10_000, block) }

    @After
    fun close() = manager.close()

    @Test
    fun publishesTracksAndListsThemForSyncState() = withSfu {
        // Handles count up from 1 in publish order, as the two requests show.
        assertEquals("publish 1 none position", publish("position"))
        assertEquals("publish 2 none battery", publish("battery"))
        assertEquals(
            listOf("published 1 TR_position", "published 2 TR_battery"),
            manager.publishResponsesForSyncState().map { it.decodeToString() },
        )
        // republishTracks sends a fresh request for each published track, in the original order.
        manager.republishTracks()
        assertEquals("publish 1 none position", delegate.requests.receive())
        assertEquals("publish 2 none battery", delegate.requests.receive())
    }

    @Test
    fun refusesTakenOrEmptyNamesAndWhatTheSfuRejects() = withSfu {
        publish("position")
        // A taken name and an empty name both fail before any signal request goes out, which the
        // empty channel then confirms.
        val refused = listOf("position", "").map { runCatching { manager.publishTrack(options(it)) }.exceptionOrNull() }
        assertTrue(refused[0] is PublishException.DuplicateName)
        assertTrue(refused[1] is PublishException.InvalidName)
        assertTrue(delegate.requests.isEmpty)
        // The rejection comes through handleSfuRequestResponse. Its reason becomes LimitReached,
        // and the words after the reason become the message.
        val rejected = async { runCatching { manager.publishTrack(options("video")) } }
        val handle = delegate.requests.receive().split(" ")[1]
        manager.handleSfuRequestResponse("rejected $handle limit_reached too many tracks".toByteArray())
        val error = rejected.await().exceptionOrNull()
        assertTrue(error is PublishException.LimitReached)
        assertEquals("too many tracks", error?.message)
        // Only the first track is listed, because the rejected one leaves no publish response
        // behind.
        assertEquals(listOf("published 1 TR_position"), manager.publishResponsesForSyncState().map { it.decodeToString() })
    }

    @Test
    fun badSfuResponsesRaiseTheirError() {
        // Nothing suspends here, so each malformed response throws at once without withSfu.
        assertThrows(HandleSignalResponseException.EmptyMessage::class.java) { manager.handleSfuPublishResponse(ByteArray(0)) }
        assertThrows(HandleSignalResponseException.Decode::class.java) { manager.handleSfuRequestResponse("rejected one".toByteArray()) }
        assertThrows(HandleSignalResponseException.UnsupportedType::class.java) {
            manager.handleSfuPublishResponse("rejected 1 timeout".toByteArray())
        }
    }
}
