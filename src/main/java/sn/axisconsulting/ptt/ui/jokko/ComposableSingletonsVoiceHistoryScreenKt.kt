/*
 * Keeps two stateless composable lambdas as shared instances. One is a 26 dp trash icon; unlike
 * the others in these files, it has a content description, so accessibility services announce it.
 * The other is a sample VoiceHistoryScreen that receives three stored messages, two size figures,
 * a playback state and a final timestamp.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import sn.axisconsulting.ptt.voicehistory.PlaybackState
import sn.axisconsulting.ptt.voicehistory.VoiceMessageEntity

internal object ComposableSingletonsVoiceHistoryScreenKt {
  internal val deleteIcon: @Composable () -> Unit = {
    Icon(
        imageVector = JokkoIcons.trash,
        contentDescription = "Supprimer",
        modifier = Modifier.size(26.dp),
        tint = JokkoColors.textSecondary,
    )
  }

  /**
   * The final argument exceeds the three message timestamps by 60,000, 3,600,000 and 90,000,000
   * ms, so the samples fall one minute, one hour and 25 hours before it. The message sizes total
   * 132,000 bytes, which is below 4,400,000. The other figure, 33,554,432, is 2^25. PlaybackState
   * names id "1" as playing, which matches the first entry.
   */
  internal val preview: @Composable () -> Unit = {
    VoiceHistoryScreen(
        listOf(
            VoiceMessageEntity(
                id = "1",
                senderUserId = "u1",
                senderName = "Membre A",
                channelId = "g1",
                channelName = "Équipe 1",
                receivedAt = 1763129940000,
                durationMs = 8400,
                filePath = "1.m4a",
                sizeBytes = 34000,
            ), VoiceMessageEntity(
            id = "2",
            senderUserId = "u2",
            senderName = "Agent 12",
            channelId = "everyone",
            channelName = "Tout le monde",
            receivedAt = 1763126400000,
            durationMs = 21000,
            filePath = "2.m4a",
            sizeBytes = 85000,
        ), VoiceMessageEntity(
            id = "3",
            senderUserId = "u1",
            senderName = "Membre A",
            channelId = "g1",
            channelName = "Équipe 1",
            receivedAt = 1763040000000,
            durationMs = 3100,
            filePath = "3.m4a",
            sizeBytes = 13000,
        )
        ),
        4400000L,
        33554432L,
        PlaybackState(messageId = "1", playing = true),
        {},
        {},
        {},
        1763130000000L,
    )
  }
}
