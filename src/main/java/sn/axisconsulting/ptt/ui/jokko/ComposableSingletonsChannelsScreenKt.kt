/*
 * Keeps two stateless composable lambdas as single shared instances. The first is a 30 dp mail
 * icon tinted with the connected color, with no content description so accessibility services
 * treat it as decorative. The second is a sample ChannelsScreen fed four channel tiles and one
 * pending invitation, with every callback a no-op.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import sn.axisconsulting.ptt.account.Invitation
import sn.axisconsulting.ptt.channels.Channel

internal object ComposableSingletonsChannelsScreenKt {
  internal val invitationIcon: @Composable () -> Unit = {
    Icon(
        imageVector = JokkoIcons.mail,
        contentDescription = null,
        modifier = Modifier.size(30.dp),
        tint = JokkoColors.connected,
    )
  }

  /**
   * The first Channel passes a sixth argument that the other three leave out, so that constructor
   * must have a defaulted trailing parameter. The first tile is also the only one with true as its
   * second argument and false as its fourth, so one entry differs from the rest. Invitation uses
   * named arguments, so this call does not depend on its parameter order.
   */
  internal val preview: @Composable () -> Unit = {
    ChannelsScreen(
        listOf(
            ChannelTile(
                Channel("g1", "Équipe 1", false, true, false, true),
                true,
                6,
                false,
            ), ChannelTile(
            Channel("g2", "Équipe 2", false, true, false),
            false,
            4,
            true,
        ), ChannelTile(
            Channel("g3", "Chef de poste", false, true, false),
            false,
            1,
            true,
        ), ChannelTile(
            Channel("everyone", "Tout le monde", true, true, false),
            false,
            14,
            true,
        )
        ),
        listOf(
            Invitation(
                id = "i1",
                groupId = "g9",
                groupName = "Port – Quai 3",
                fromName = "Membre A",
            )
        ),
        false,
        false,
        null,
        {},
        {},
        {},
        {},
        {},
        {},
    )
  }
}
