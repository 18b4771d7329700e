/*
 * One stored voice message: who sent it, on which channel, when it was received, how long it
 * lasts, and its AAC file in the app-private history folder with its size in bytes.
 */
package sn.axisconsulting.ptt.voicehistory

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "voice_messages")
data class VoiceMessageEntity(
    @PrimaryKey val id: String,
    val senderUserId: String,
    val senderName: String,
    val channelId: String,
    val channelName: String,
    val receivedAt: Long,
    val durationMs: Long,
    val filePath: String,
    val sizeBytes: Long,
)
