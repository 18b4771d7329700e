/*
 * Builds the pair VoiceRoutingCollector accepts; for example, mic off with one remote speaker
 * gives (false, true).
 */
package sn.axisconsulting.ptt.session

// Pairs the mic state with whether any remote voice is present
// (remote speakers or a secondary channel).
internal class VoiceStateCombiner {
    operator fun invoke(mic: Boolean, s: SessionUiState): Pair<Boolean, Boolean> =
        mic to (s.remoteSpeakers.isNotEmpty() || s.secondary != null)
}
