/*
 * Renders one message row of a lazy list, chosen by index, and connects the row's callbacks to
 * shared Compose state. Play goes straight to the supplied callback. Delete and select only write
 * to the shared confirmation and selection states.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class InviteMessagesItem(
    private val items: List<*>,
    private val onPlay: (ChannelMessage) -> Unit,
    private val confirmDelete: MutableState<ChannelMessage?>,
    private val selecting: MutableState<Boolean>,
    private val selected: MutableState<Set<String>>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Every item must be a ChannelMessage, or this cast throws.
        val msg = items[index] as ChannelMessage
        MessageRow(
            m = msg,
            onPlay = remember(onPlay, msg) { InvitePlayAction(onPlay, msg) },
            onDelete = remember(msg) { InviteDeleteAction(msg, confirmDelete) },
            selecting = selecting.value,
            selected = selected.value.contains(msg.id),
            onToggle = remember(msg) { InviteSelectAction(msg, selected) },
        )
    }
}
