/*
 * The Room database of the voice history: stored messages and their missed marks.
 */
package sn.axisconsulting.ptt.voicehistory

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Schema version 1, and with exportSchema false, Room writes no schema file.
 */
@Database(entities = [VoiceMessageEntity::class, MissedMessageEntity::class], version = 1, exportSchema = false)
abstract class VoiceHistoryDatabase : RoomDatabase() {

    /**
     * The DAO that Room generates; all history queries go through it.
     */
    abstract fun dao(): VoiceMessageDao

    companion object {
        /**
         * The cached database, paired with the application context that built it.
         */
        private var instance: VoiceHistoryDatabase? = null
        private var owner: Context? = null

        /** Une seule base par application. */
        @Synchronized
        fun get(context: Context): VoiceHistoryDatabase {
            // The cache check uses the application context, so activities and services share one
            // instance.
            val app = context.applicationContext
            instance?.takeIf { owner === app }?.let { return it }
            // A new database replaces the cached one only when the application context differs.
            // @Synchronized keeps concurrent callers from building two.
            return Room.databaseBuilder(app, VoiceHistoryDatabase::class.java, "voice_history.db").build()
                .also { instance = it; owner = app }
        }
    }
}
