/*
 * Records received voice into the history. The session calls start() when a speaker begins,
 * feed() with each block of 16-bit PCM it receives from the remote track, and finish() when the
 * speaker stops. A segment is opened in the repository, the PCM is encoded to AAC in an .m4a
 * (MediaCodec + MediaMuxer), then committed, or discarded when it is shorter than MIN_MESSAGE_MS
 * or the encoding failed. Audio beyond MAX_MESSAGE_MS is not kept; at most MAX_PENDING_CHUNKS
 * blocks wait for the encoder, later ones are dropped.
 */
package sn.axisconsulting.ptt.voicehistory

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

class VoiceMessageRecorder(
    val repository: VoiceMessageRepository,
    private val clock: () -> Long = RecorderClock,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) {
    /** sender et channel : (id, nom) ; missed : reçu sans être écouté. */
    class Recording(val sender: Pair<String, String>, val channel: Pair<String, String>, val missed: Boolean)

    private class Chunk(val pcm: ByteArray, val sampleRate: Int, val channels: Int)

    private var chunks: Channel<Chunk>? = null
    private var job: Job? = null

    /** Ouvre un segment ; un segment encore ouvert est d'abord terminé. */
    @Synchronized
    fun start(recording: Recording) {
        finish()
        val queue = Channel<Chunk>(VoiceHistoryConfig.MAX_PENDING_CHUNKS)
        chunks = queue
        job = scope.launch { record(recording, queue) }
    }

    /** PCM 16 bits little-endian entrelacé ; le tableau est gardé tel quel (ne pas le réutiliser). */
    fun feed(pcm: ByteArray, sampleRate: Int, channels: Int) {
        chunks?.trySend(Chunk(pcm, sampleRate, channels))
    }

    /** Ferme le segment ouvert ; le job rendu se termine une fois le message enregistré ou abandonné. */
    @Synchronized
    fun finish(): Job? {
        chunks?.close()
        chunks = null
        return job.also { job = null }
    }

    private suspend fun record(recording: Recording, queue: ReceiveChannel<Chunk>) {
        val (messageId, file) = openSegmentFile(this)
        val start = clock()
        val durationMs = try {
            encode(file, queue)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            queue.cancel()
            discardEncodedFile(this, file)
            return
        }
        commitOrDiscardSegment(
            durationMs >= VoiceHistoryConfig.MIN_MESSAGE_MS, this, messageId, file, recording, start, durationMs
        )
    }

    // Encode les blocs reçus en AAC dans file ; rend la durée encodée en ms.
    private suspend fun encode(file: File, queue: ReceiveChannel<Chunk>): Long {
        var codec: MediaCodec? = null
        var muxer: MediaMuxer? = null
        var track = -1
        var rate = 0
        var frames = 0L
        val info = MediaCodec.BufferInfo()

        fun drain(c: MediaCodec, m: MediaMuxer, endOfStream: Boolean) {
            while (true) {
                val index = c.dequeueOutputBuffer(info, if (endOfStream) TIMEOUT_US else 0L)
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = m.addTrack(c.outputFormat)
                    m.start()
                } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (!endOfStream) return
                } else if (index >= 0) {
                    val config = info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0
                    if (track >= 0 && info.size > 0 && !config) m.writeSampleData(track, c.getOutputBuffer(index)!!, info)
                    c.releaseOutputBuffer(index, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
                }
            }
        }

        fun queueInput(c: MediaCodec, m: MediaMuxer, pcm: ByteArray, offset: Int, flags: Int): Int {
            var index = c.dequeueInputBuffer(TIMEOUT_US)
            while (index < 0) {
                drain(c, m, false)
                index = c.dequeueInputBuffer(TIMEOUT_US)
            }
            val buffer = c.getInputBuffer(index)!!
            val size = minOf(buffer.remaining(), pcm.size - offset)
            buffer.put(pcm, offset, size)
            c.queueInputBuffer(index, 0, size, frames * 1_000_000L / rate, flags)
            return size
        }

        try {
            for (chunk in queue) {
                if (codec == null) {
                    rate = chunk.sampleRate
                    val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, rate, chunk.channels)
                    format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
                    format.setInteger(MediaFormat.KEY_BIT_RATE, VoiceHistoryConfig.AAC_BIT_RATE)
                    codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
                    codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                    codec.start()
                    muxer = MediaMuxer(file.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                }
                if (frames * 1000L / rate >= VoiceHistoryConfig.MAX_MESSAGE_MS) continue
                var offset = 0
                while (offset < chunk.pcm.size) {
                    val size = queueInput(codec, muxer!!, chunk.pcm, offset, 0)
                    offset += size
                    frames += size / (2 * chunk.channels)
                    drain(codec, muxer, false)
                }
            }
            if (codec == null) return 0L
            queueInput(codec, muxer!!, ByteArray(0), 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            drain(codec, muxer, true)
            codec.stop()
            if (track >= 0) muxer.stop()
            return frames * 1000L / rate
        } finally {
            codec?.release()
            muxer?.release()
        }
    }

    private companion object {
        const val TIMEOUT_US = 10_000L
    }
}
