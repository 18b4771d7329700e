/*
 * Hands a recording file to the recorder's repository for discarding.
 */
package sn.axisconsulting.ptt.voicehistory

import java.io.File

// Discards a recording file from the encode step through the repository.
internal suspend fun discardEncodedFile(recorder: VoiceMessageRecorder, file: File) {
    recorder.repository.discard(file)
}
