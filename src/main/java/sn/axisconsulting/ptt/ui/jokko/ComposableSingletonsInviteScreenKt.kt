/*
 * Groups stateless composable content used by the invite screen into single shared instances. Two
 * are lazy list items: a centered accent-colored spinner and an empty-history message. One is a
 * red "Retirer" label built for a Row scope. The last is a sample InviteScreen for a group the
 * viewer owns, which has two active members and one gateway identifier.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import sn.axisconsulting.ptt.account.GroupDetail
import sn.axisconsulting.ptt.account.GroupInfo
import sn.axisconsulting.ptt.account.Member

internal object ComposableSingletonsInviteScreenKt {
  /**
   * Built as a LazyItemScope extension, so it can only be placed as an item inside a lazy list.
   */
  internal val loadingRow: @Composable LazyItemScope.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
    ) {
      // Only the color is set, so the indicator spins indefinitely and shows no progress value.
      CircularProgressIndicator(color = JokkoColors.accent)
    }
  }

  /**
   * Also a lazy list item; it shows the secondary-colored text in the body style.
   */
  internal val noMessagesText: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "Aucun message enregistré pour ce canal.",
        color = JokkoColors.textSecondary,
        style = JokkoType.body,
    )
  }

  /**
   * Declared on RowScope, so it can only be used as the content of a Row-like slot; it shows the
   * error color in the label style.
   */
  internal val removeLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Retirer",
        color = JokkoColors.error,
        style = JokkoType.label,
    )
  }

  /**
   * The role "owner" matches the role of member u1 and canManage, so these sample fields agree
   * with each other. The last callback takes two parameters, and both are ignored here.
   */
  internal val preview: @Composable () -> Unit = {
    InviteScreen(
        "Équipe 1",
        GroupDetail(
            group = GroupInfo(
                id = "g1",
                name = "Équipe 1",
                isEveryone = false,
                canTalk = true,
                role = "owner",
                status = "active",
            ),
            members = listOf(
                Member(
                    userId = "u1",
                    displayName = "Membre B",
                    role = "owner",
                    status = "active",
                ), Member(
                userId = "u2",
                displayName = "Membre A",
                role = "member",
                status = "active",
            )
            ),
            pendingPhones = listOf("+15555550100"),
            canManage = true,
        ),
        false,
        null,
        "Invitation envoyée",
        {},
        { _, _ -> },
    )
  }
}
