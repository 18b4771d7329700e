/*
 * Settles a finished segment through the recorder's repository. A successful segment is committed
 * with its sender, channel, timing and missed flag, while a failed one only has its file dropped.
 */
package sn.axisconsulting.ptt.voicehistory

import java.io.File

// finishSegment's repository step: commit the segment on success, otherwise discard its file.
internal suspend fun commitOrDiscardSegment(
    ok: Boolean,
    recorder: VoiceMessageRecorder,
    messageId: String,
    file: File,
    recording: VoiceMessageRecorder.Recording,
    start: Long,
    duration: Long
) {
    if (ok) {
        recorder.repository.commit(
            messageId,
            file,
            recording.sender,
            recording.channel,
            start,
            duration,
            recording.missed
        )
    } else {
        // Only the file is passed here, so messageId, start and duration are unused on failure.
        recorder.repository.discard(file)
    }
}
