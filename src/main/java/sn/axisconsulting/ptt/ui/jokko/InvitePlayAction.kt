/*
 * Binds one message to the play callback, so invoking it forwards that message.
 */
package sn.axisconsulting.ptt.ui.jokko

/** Action « lire » le message. */
internal class InvitePlayAction(
    private val onPlay: (ChannelMessage) -> Unit,
    private val message: ChannelMessage,
) : () -> Unit {
    override fun invoke() {
        onPlay(message)
    }
}
