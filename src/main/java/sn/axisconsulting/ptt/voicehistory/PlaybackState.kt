/*
 * The history's player: which message is loaded (null for none) and whether it is playing or paused.
 */
package sn.axisconsulting.ptt.voicehistory

data class PlaybackState(val messageId: String? = null, val playing: Boolean = false)
