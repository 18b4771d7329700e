/*
 * Toggles one message id in the shared selection set. Each call assigns a new set instead of
 * changing the old one, so the state holder sees a new value.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.runtime.MutableState

/** Action de sélection : retire l'id du message s'il est sélectionné, l'ajoute sinon. */
internal class InviteSelectAction(
    private val message: ChannelMessage,
    private val selected: MutableState<Set<String>>,
) : () -> Unit {
    override fun invoke() {
        if (selected.value.contains(message.id)) {
            // Set plus and minus return new sets, so the same id is never stored twice.
            selected.value = selected.value - message.id
        } else {
            selected.value = selected.value + message.id
        }
    }
}
