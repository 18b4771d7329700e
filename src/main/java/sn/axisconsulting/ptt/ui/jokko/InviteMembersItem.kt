/*
 * Renders one member row by index and decides whether that row gets a remove action. Removal is
 * only offered here and never carried out: the action just stores the member as pending
 * confirmation.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import sn.axisconsulting.ptt.account.GroupDetail
import sn.axisconsulting.ptt.account.Member

internal class InviteMembersItem(
    private val items: List<*>,
    private val detail: GroupDetail,
    private val myUserId: String,
    private val myRole: String,
    private val confirmRemove: MutableState<Member?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val member = items[index] as Member
        // Actions (retirer) par membre si l'utilisateur peut gérer le groupe ; jamais vs
        // soi-même ni vs le propriétaire (un admin ne peut être retiré que par le propriétaire).
        val canRemove = detail.canManage &&
            member.userId != myUserId &&
            member.role != "owner" &&
            (member.role != "admin" || myRole == "owner")
        MemberRow(
            m = member,
            onRemove = if (canRemove) remember(member) { InviteRemoveAction(member, confirmRemove) } else null,
        )
    }
}
