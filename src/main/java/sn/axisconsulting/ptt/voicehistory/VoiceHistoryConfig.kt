/*
 * Gathers the limits and names that the voice-history code shares: the byte envelope used as
 * CircularBufferManager's default capacity, the message duration bounds, the AAC bitrate, the file
 * suffixes, the directory, and the missed-message lifetime and cap. For example, 32 MiB is
 * 33,554,432 bytes. At 32,000 bit/s (4,000 bytes/s) that lasts about 8,389 s, which matches the
 * 2.3 h note.
 */
package sn.axisconsulting.ptt.voicehistory

/**
 * Constantes centralisées de l'historique vocal.
 */
object VoiceHistoryConfig {

    /** Enveloppe totale d'historique : 32 MiB. Au bitrate ci-dessous ≈ 2,3 h d'audio. */
    const val CAPACITY_BYTES: Long = 32L * 1024 * 1024

    /** Réserve de stockage : 1 MiB. */
    const val RESERVE_BYTES: Long = 1L * 1024 * 1024

    /** Réception : durée max d'un message (3 min). */
    const val MAX_MESSAGE_MS: Long = 3L * 60 * 1000

    /** Micro-parasites : un message plus court que ça n'est pas conservé. */
    const val MIN_MESSAGE_MS: Long = 300L

    /** Nombre max de chunks en attente. */
    const val MAX_PENDING_CHUNKS: Int = 500

    /** Bitrate AAC (~32 kbit/s) — voix intelligible. */
    const val AAC_BIT_RATE: Int = 32_000

    /** Extension des fichiers audio de l'espace app-privé. */
    const val FILE_SUFFIX: String = ".m4a"

    /** Suffixe d'un fichier encore en écriture. */
    const val PART_SUFFIX: String = ".part"

    /** Sous-dossier app-privé contenant les fichiers AAC. */
    const val DIRECTORY: String = "voice_history"

    /** Missed : durée de vie et plafond global. */
    const val MISSED_TTL_MS: Long = 12L * 60 * 60 * 1000   // 12 h
    /**
     * 12 h is 43,200,000 ms. MISSED_MAX counts entries, not bytes.
     */
    const val MISSED_MAX: Int = 20                          // plafond global
}
