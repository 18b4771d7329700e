/*
 * Supplies the current wall-clock time in milliseconds as a callable function value for the
 * repository.
 */
package sn.axisconsulting.ptt.voicehistory

// Default System.currentTimeMillis clock for VoiceMessageRepository.
internal object RepositoryClock : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
