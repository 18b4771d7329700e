package sn.axisconsulting.ptt.voicehistory

import java.io.File

// openSegment's repository call: a new message id and the file to record into.
internal suspend fun openSegmentFile(recorder: VoiceMessageRecorder): Pair<String, File> =
    recorder.repository.newRecordingFile()
