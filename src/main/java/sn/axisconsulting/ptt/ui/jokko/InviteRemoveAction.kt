/*
 * Binds a member to the removal-confirmation state. Invoking it removes nothing: it only sets that
 * member as pending, replacing any earlier one.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.runtime.MutableState
import sn.axisconsulting.ptt.account.Member

/** Action de retrait membre : le place en attente de confirmation. */
internal class InviteRemoveAction(
    private val member: Member,
    private val confirmRemove: MutableState<Member?>,
) : () -> Unit {
    override fun invoke() {
        confirmRemove.value = member
    }
}
