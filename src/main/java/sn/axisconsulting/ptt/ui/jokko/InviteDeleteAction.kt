/*
 * Binds a message to the delete-confirmation state. Invoking it deletes nothing: it only sets that
 * message as the pending value, replacing any earlier one.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.runtime.MutableState

/** Action « supprimer » le message : le place en attente de confirmation. */
internal class InviteDeleteAction(
    private val message: ChannelMessage,
    private val confirmDelete: MutableState<ChannelMessage?>,
) : () -> Unit {
    override fun invoke() {
        confirmDelete.value = message
    }
}
