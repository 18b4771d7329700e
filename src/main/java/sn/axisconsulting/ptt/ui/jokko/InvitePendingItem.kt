/*
 * Renders one pending entry by index. Every item must be a String, or the cast throws.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class InvitePendingItem(
    private val items: List<*>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        PendingRow(items[index] as String)
    }
}
