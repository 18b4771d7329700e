/*
 * Supplies the current wall-clock time in milliseconds as a callable function value for the
 * recorder.
 */
package sn.axisconsulting.ptt.voicehistory

// Default clock for [VoiceMessageRecorder]: System.currentTimeMillis.
internal object RecorderClock : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
