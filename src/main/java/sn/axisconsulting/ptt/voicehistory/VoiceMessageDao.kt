/*
 * Room data access for two tables. voice_messages holds each stored message with its receipt time
 * and byte size. missed_messages refers to messages through entryId and carries an expiry time.
 * Reads come either as one-shot suspend lists or as Flows that re-emit whenever the table changes.
 * Deletes work on ID lists, on expiry, or by removing missed rows whose message is gone.
 */
package sn.axisconsulting.ptt.voicehistory

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface VoiceMessageDao {

    /**
     * With REPLACE, inserting an id that already exists overwrites the old row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(message: VoiceMessageEntity)

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM voice_messages WHERE id = :id")
    suspend fun byId(id: String): VoiceMessageEntity?

    /** Tous les messages, du plus ancien au plus récent. */
    @Query("SELECT * FROM voice_messages ORDER BY receivedAt ASC, id ASC")
    suspend fun allOldestFirst(): List<VoiceMessageEntity>

    /** Du plus récent au plus ancien, réactif. */
    @Query("SELECT * FROM voice_messages ORDER BY receivedAt DESC, id DESC")
    fun observeAll(): Flow<List<VoiceMessageEntity>>

    /** Somme des tailles. */
    @Query("SELECT IFNULL(SUM(sizeBytes), 0) FROM voice_messages")
    fun observeTotalBytes(): Flow<Long>

    @Query("DELETE FROM voice_messages WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<String>)

    /** Enregistre un message manqué. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMissed(missed: MissedMessageEntity)

    /**
     * Same query as missedIds, but returned as a Flow that emits again whenever missed_messages
     * changes.
     */
    @Query("SELECT entryId FROM missed_messages")
    fun observeMissedIds(): Flow<List<String>>

    @Query("SELECT entryId FROM missed_messages")
    suspend fun missedIds(): List<String>

    @Query("DELETE FROM missed_messages WHERE entryId IN (:ids)")
    suspend fun deleteMissed(ids: List<String>)

    /** Supprime les missed dont le message n'existe plus. */
    @Query("DELETE FROM missed_messages WHERE entryId NOT IN (SELECT id FROM voice_messages)")
    suspend fun deleteMissedWithoutMessage()

    /**
     * The comparison is strict, so a row whose expiresAt equals olderThan survives this call.
     */
    @Query("DELETE FROM missed_messages WHERE expiresAt < :olderThan")
    suspend fun deleteMissedOlderThan(olderThan: Long)

    @Query("DELETE FROM missed_messages")
    suspend fun deleteAllMissed()

    /** Supprime tous les messages. */
    @Query("DELETE FROM voice_messages")
    suspend fun deleteAll()
}
