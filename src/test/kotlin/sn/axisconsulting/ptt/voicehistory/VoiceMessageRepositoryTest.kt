/*
 * Tests VoiceMessageRepository and VoiceMessageRecorder on an in-memory Room database, a files
 * folder and a clock the test moves by hand. It covers recording into a committed message,
 * dropping a too-short one, size-based eviction that spares missed messages, and the cap and
 * expiry of missed marks.
 */
package sn.axisconsulting.ptt.voicehistory

import android.media.MediaFormat
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaCodec

@RunWith(RobolectricTestRunner::class)
class VoiceMessageRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * A fresh in-memory database per test instance, closed after each test.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, VoiceHistoryDatabase::class.java).build()
    private val dir = File(context.filesDir, VoiceHistoryConfig.DIRECTORY)
    private var now = 1_000_000L
    /**
     * The clock lambda reads now, so raising now moves the repository's time forward.
     */
    private val repository = VoiceMessageRepository(db.dao(), dir) { now }

    @After
    fun close() = db.close()

    /**
     * Sets the part file's length without writing data, so sizes of many MiB are cheap, and
     * returns the new message id.
     */
    private fun commit(size: Long, at: Long, missed: Boolean = false): String = runBlocking {
        val (id, part) = repository.newRecordingFile()
        RandomAccessFile(part, "rw").use { it.setLength(size) }
        repository.commit(id, part, "u1" to "Membre A", "g1" to "Équipe 1", at, 1000, missed)
        id
    }

    @Test
    fun recorderCommitsASegmentAndDropsATooShortOne() = runBlocking {
        // Stand-in for the AAC encoder that Robolectric lacks: halves the PCM.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(4096, 4096) { input, output ->
            while (input.remaining() >= 2) { output.put(input.get()); input.get() }
        })
        // A fixed clock, so receivedAt must come out as 42.
        val recorder = VoiceMessageRecorder(repository, { 42L })
        recorder.start(VoiceMessageRecorder.Recording("u2" to "Agent 12", "everyone" to "Tout le monde", true))
        // At 16,000 Hz mono, 3,200 bytes of 16-bit PCM are 1,600 samples, so ten feeds make 1,000
        // ms.
        repeat(10) { recorder.feed(ByteArray(3200), 16_000, 1) } // 10 × 100 ms
        // Waits for the commit job so the row exists before the database is read.
        recorder.finish()!!.join()
        val m = db.dao().allOldestFirst().single()
        assertEquals(listOf("u2", "Agent 12", "everyone", "Tout le monde"), listOf(m.senderUserId, m.senderName, m.channelId, m.channelName))
        assertEquals(42L, m.receivedAt)
        assertEquals(1000L, m.durationMs)
        assertTrue(m.filePath.endsWith(VoiceHistoryConfig.FILE_SUFFIX))
        assertEquals(File(m.filePath).length(), m.sizeBytes)
        // The fake encoder halves the 32,000 PCM bytes, which gives the upper bound of 16,000.
        assertTrue(m.sizeBytes in 1..16_000)
        // The recording was started with true, and it is the only missed mark.
        assertEquals(listOf(m.id), repository.missedIds.first())

        recorder.start(VoiceMessageRecorder.Recording("u1" to "Membre A", "g1" to "Équipe 1", false))
        recorder.feed(ByteArray(3200), 16_000, 1) // 100 ms < MIN_MESSAGE_MS
        recorder.finish()!!.join()
        assertEquals(1, db.dao().allOldestFirst().size)
        // The dropped segment leaves neither a row nor a file; only the first message's file
        // remains.
        assertEquals(listOf(File(m.filePath)), dir.listFiles()!!.toList())
    }

    @Test
    fun commitEvictsOldestFirstAndKeepsMissedMessages() = runBlocking {
        val mib = 1024L * 1024
        val a = commit(12 * mib, 1)
        // b is marked missed, which keeps it through both later evictions.
        val b = commit(12 * mib, 2, missed = true)
        val c = commit(12 * mib, 3) // 36 MiB > 32 MiB: a, the oldest, goes
        assertEquals(listOf(b, c), db.dao().allOldestFirst().map { it.id })
        val d = commit(12 * mib, 4) // b is missed, so c goes
        assertEquals(listOf(b, d), db.dao().allOldestFirst().map { it.id })
        assertFalse(File(dir, a + VoiceHistoryConfig.FILE_SUFFIX).exists())
        assertFalse(File(dir, c + VoiceHistoryConfig.FILE_SUFFIX).exists())
        // b and d remain, 12 MiB each.
        assertEquals(24 * mib, repository.usedBytes.first())
    }

    @Test
    fun missedMarksAreCappedThenExpire() = runBlocking {
        // One more missed message than MISSED_MAX, so the oldest mark falls off.
        val ids = (1..VoiceHistoryConfig.MISSED_MAX + 1).map { commit(10, it.toLong(), missed = true) }
        assertEquals(ids.drop(1).toSet(), repository.missedIds.first().toSet())
        now += VoiceHistoryConfig.MISSED_TTL_MS
        repository.expireMissed()
        assertEquals(VoiceHistoryConfig.MISSED_MAX, repository.missedIds.first().size) // expiresAt == now survives
        // One millisecond past the expiry time clears every mark.
        now += 1
        repository.expireMissed()
        assertTrue(repository.missedIds.first().isEmpty())
        // Expiry removes only the marks; every message is still stored.
        assertEquals(ids.size, db.dao().allOldestFirst().size)
    }
}
