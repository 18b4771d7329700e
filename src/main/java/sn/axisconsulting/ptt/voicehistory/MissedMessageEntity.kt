/*
 * Marks a voice message as missed (received while nobody listened) until expiresAt.
 */
package sn.axisconsulting.ptt.voicehistory

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "missed_messages")
data class MissedMessageEntity(
    @PrimaryKey val entryId: String,
    val expiresAt: Long,
)
