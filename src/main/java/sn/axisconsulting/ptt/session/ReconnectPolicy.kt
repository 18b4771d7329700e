/*
 * Decides, after a room disconnect, whether to retry, which message to show when stopping, and how
 * long to wait before each attempt.
 */
package sn.axisconsulting.ptt.session

import io.livekit.android.events.DisconnectReason

 object ReconnectPolicy {
     // Disconnect reasons that never trigger a reconnect.
     private val NO_RECONNECT = setOf(
        DisconnectReason.CLIENT_INITIATED,
        DisconnectReason.PARTICIPANT_REMOVED,
        DisconnectReason.ROOM_DELETED,
        DisconnectReason.USER_REJECTED,
    )

     /**
      * Duplicate-identity drops retry up to MAX_DUPLICATE_RETRIES in a row: counts 1 to 3 retry,
      * and 4 stops.
      */
     fun shouldReconnect(reason: DisconnectReason, duplicatesInARow: Int = 1): Boolean = when (reason) {
        DisconnectReason.DUPLICATE_IDENTITY -> duplicatesInARow <= MAX_DUPLICATE_RETRIES
        else -> reason !in NO_RECONNECT
    }

     const val MAX_DUPLICATE_RETRIES = 3

     /**
      * Null for reasons without a message, such as CLIENT_INITIATED.
      */
     fun stopMessage(reason: DisconnectReason, identity: String): String? = when (reason) {
        DisconnectReason.DUPLICATE_IDENTITY ->
            "Connexion remplacée plusieurs fois de suite (réseau instable ou compte utilisé sur un autre téléphone). Touchez le canal pour réessayer."
        DisconnectReason.USER_REJECTED -> "Connexion refusée par le serveur."
        DisconnectReason.ROOM_DELETED -> "Le canal a été supprimé."
        DisconnectReason.PARTICIPANT_REMOVED -> "Vous avez été retiré du canal."
        else -> null
    }

     const val BASE_DELAY_MS = 1_000L

     const val MAX_DELAY_MS = 30_000L

     const val WEAK_BASE_DELAY_MS = 3_000L

     const val WEAK_MAX_DELAY_MS = 60_000L

     const val JITTER = 0.2

     /**
      * Exponential backoff with ±20% jitter. In the normal profile, attempt 0 waits 800 to 1200
      * ms, attempt 3 about 8 s, and attempt 5 reaches the 30 s cap. The weak profile starts at 3 s
      * and caps at 60 s. random 0.5 gives factor 1.0. Limiting the shift to 15 keeps the shifted
      * value from overflowing.
      */
     fun delayMs(attempt: Int, random: Double, weak: Boolean = false): Long {
            val base = if (weak) WEAK_BASE_DELAY_MS to WEAK_MAX_DELAY_MS else BASE_DELAY_MS to MAX_DELAY_MS
        val (firstDelayMs, maxDelayMs) = base
        val shift = attempt.coerceIn(0, 30)
        val exponential = minOf(maxDelayMs, firstDelayMs shl minOf(shift, 15))
        val jitterFactor = random.coerceIn(0.0, 1.0) * (2 * JITTER) + (1 - JITTER)
        return (exponential * jitterFactor).toLong()
    }
}
