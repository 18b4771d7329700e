/*
 * Keeps the voice history: AAC files in the app-private folder and their rows in Room. A recording
 * gets a new id and a .part file; commit renames it to .m4a, evicts the oldest unprotected messages
 * so the quota holds (missed messages are protected), stores the row and, for a missed message,
 * a missed mark that expires after MISSED_TTL_MS, at most MISSED_MAX of them.
 */
package sn.axisconsulting.ptt.voicehistory

import android.content.Context
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

// Partagé par tous les dépôts du processus (session et écran d'historique).
private val storageLock = Mutex()

class VoiceMessageRepository(
    private val dao: VoiceMessageDao,
    private val directory: File,
    private val clock: () -> Long = RepositoryClock,
) {
    constructor(context: Context) : this(
        VoiceHistoryDatabase.get(context).dao(),
        File(context.filesDir, VoiceHistoryConfig.DIRECTORY),
    )

    /** Du plus récent au plus ancien. */
    val messages: Flow<List<VoiceMessageEntity>> = dao.observeAll()
    val missedIds: Flow<List<String>> = dao.observeMissedIds()
    val usedBytes: Flow<Long> = dao.observeTotalBytes()

    /** Un nouvel id de message et son fichier en cours d'écriture. */
    suspend fun newRecordingFile(): Pair<String, File> = withContext(Dispatchers.IO) {
        directory.mkdirs()
        val id = UUID.randomUUID().toString()
        id to File(directory, id + VoiceHistoryConfig.PART_SUFFIX)
    }

    /** sender et channel : (id, nom). */
    suspend fun commit(
        messageId: String,
        file: File,
        sender: Pair<String, String>,
        channel: Pair<String, String>,
        receivedAt: Long,
        durationMs: Long,
        missed: Boolean,
    ): Unit = withContext(Dispatchers.IO) {
        storageLock.withLock {
            val target = File(directory, messageId + VoiceHistoryConfig.FILE_SUFFIX)
            if (!file.renameTo(target)) {
                deletePart(file)
                return@withLock
            }
            expireMissed()
            val stored = dao.allOldestFirst()
            val victims = CircularBufferManager.evictionPlan(
                stored.map { StoredItem(it.id, it.sizeBytes, it.receivedAt) },
                target.length(),
                VoiceHistoryConfig.CAPACITY_BYTES,
                dao.missedIds().toSet(),
            ).toSet()
            remove(stored.filter { it.id in victims })
            dao.insert(
                VoiceMessageEntity(
                    messageId, sender.first, sender.second, channel.first, channel.second,
                    receivedAt, durationMs, target.absolutePath, target.length(),
                )
            )
            if (missed) {
                dao.insertMissed(MissedMessageEntity(messageId, clock() + VoiceHistoryConfig.MISSED_TTL_MS))
                // Plafond global : les marques des messages les plus anciens tombent d'abord.
                val marked = dao.missedIds().toSet()
                val excess = marked.size - VoiceHistoryConfig.MISSED_MAX
                if (excess > 0) {
                    dao.deleteMissed(dao.allOldestFirst().map { it.id }.filter { it in marked }.take(excess))
                }
            }
        }
    }

    /** Abandonne un fichier d'enregistrement. */
    suspend fun discard(file: File) {
        withContext(Dispatchers.IO) { deletePart(file) }
    }

    suspend fun delete(message: VoiceMessageEntity) = withContext(Dispatchers.IO) {
        storageLock.withLock { remove(listOf(message)) }
    }

    /** Efface tous les fichiers et toutes les lignes. */
    suspend fun clearAll() = withContext(Dispatchers.IO) {
        storageLock.withLock {
            directory.listFiles()?.forEach { it.delete() }
            dao.deleteAll()
            dao.deleteAllMissed()
        }
    }

    /** Le message a été écouté : il n'est plus manqué. */
    suspend fun markHeard(messageId: String) = dao.deleteMissed(listOf(messageId))

    /** Retire les marques « manqué » échues. */
    suspend fun expireMissed() = dao.deleteMissedOlderThan(clock())

    private suspend fun remove(messages: List<VoiceMessageEntity>) {
        if (messages.isEmpty()) return
        messages.forEach { File(it.filePath).delete() }
        dao.deleteByIds(messages.map { it.id })
        dao.deleteMissedWithoutMessage()
    }
}
