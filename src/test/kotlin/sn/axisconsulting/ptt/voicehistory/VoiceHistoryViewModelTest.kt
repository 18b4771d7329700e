/*
 * Runs VoiceHistoryViewModel under Robolectric against two messages committed through a real
 * VoiceMessageRepository, then drives it through listing, play, pause, delete and clear-all. Each
 * step waits on the state flow with await, and the shadowed MediaPlayer that the view model
 * creates is captured to check that playback really starts and stops.
 */
package sn.axisconsulting.ptt.voicehistory

import android.app.Application
import android.media.MediaPlayer
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import sn.axisconsulting.ptt.ui.VoiceHistoryUiState
import sn.axisconsulting.ptt.ui.VoiceHistoryViewModel

@RunWith(RobolectricTestRunner::class)
class VoiceHistoryViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The view model is built from the same Application and is expected to list what this
     * repository commits.
     */
    private val repository = VoiceMessageRepository(app)

    /**
     * Commits a 100-byte, 1000 ms message and returns the path commit is expected to finalize: the
     * id plus FILE_SUFFIX in the part file's folder.
     */
    private fun commit(at: Long, missed: Boolean): File = runBlocking {
        val (id, part) = repository.newRecordingFile()
        part.writeBytes(ByteArray(100))
        repository.commit(id, part, "u1" to "Membre A", "g1" to "Équipe 1", at, 1000, missed)
        File(part.parentFile, id + VoiceHistoryConfig.FILE_SUFFIX)
    }

    /**
     * Polls the state, idling the main looper so posted work runs, and fails after 5 s with the
     * last state in the message.
     */
    private fun VoiceHistoryViewModel.await(done: (VoiceHistoryUiState) -> Boolean): VoiceHistoryUiState {
        val end = System.currentTimeMillis() + 5_000
        while (!done(state.value)) {
            assertTrue("state: ${state.value}", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return state.value
    }

    @Test
    fun listsPlaysPausesDeletesAndClears() {
        val old = commit(1, missed = false)
        val new = commit(2, missed = true)
        // Media info for the newer file lets the shadow player prepare it: 1000 ms long, no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))
        var player: MediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { p, _ -> player = p }
        val vm = VoiceHistoryViewModel(app)

        var s = vm.await { it.messages.size == 2 && it.missedIds.isNotEmpty() }
        // Messages come newest first, so this is the one committed at 2.
        val latest = s.messages.first()
        assertEquals(new.absolutePath, latest.filePath)
        assertEquals(latest, s.latest)
        // Two files of 100 bytes each.
        assertEquals(200L, s.usedBytes)

        vm.togglePlay(latest)
        s = vm.await { it.missedIds.isEmpty() } // playing clears the missed mark
        assertEquals(PlaybackState(latest.id, true), s.playback)
        assertTrue(player!!.isPlaying)
        vm.togglePlay(latest)
        assertEquals(PlaybackState(latest.id, false), vm.state.value.playback)
        assertFalse(player!!.isPlaying)

        vm.delete(latest)
        s = vm.await { it.messages.size == 1 }
        // Deleting the message being played resets playback to its default.
        assertEquals(PlaybackState(), s.playback)
        assertFalse(new.exists())

        vm.clearAll()
        vm.await { it.messages.isEmpty() && it.usedBytes == 0L }
        assertFalse(old.exists())
    }
}
