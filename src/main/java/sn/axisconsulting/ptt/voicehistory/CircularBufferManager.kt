/*
 * Works out, without touching storage, which stored voice messages must be deleted so a new
 * message fits within the byte quota. It sums the current sizes and returns nothing if the insert
 * already fits. Otherwise it walks the items oldest first, skips protected IDs, and stops once
 * enough bytes are freed.
 */
package sn.axisconsulting.ptt.voicehistory

/**
 * Quota du stockage d'historique « messagerie vocale » — pur et entièrement testable.
 * Décide quels messages doivent être **évincés** pour qu'un `insert` tienne dans
 * l'enveloppe. On évince **d'abord les anciens** ; les messages **protégés** ne sont
 * jamais évincés.
 *
 * Toutes les tailles sont en **octets**.
 */
object CircularBufferManager {

    /**
     * @param items      contenu COURANT du stockage.
     * @param incomingBytes taille du message qu'on veut insérer.
     * @param capacityBytes enveloppe totale autorisée.
     * @param protectedIds  IDs jamais évincés.
     * @return IDs à évincer, dans l'ordre (anciens d'abord, hors protégés). Vide si l'insert
     *         tient déjà. Peut ne pas suffire à libérer la place si des protégés restent.
     */
    fun evictionPlan(
        items: List<StoredItem>,
        incomingBytes: Long,
        capacityBytes: Long = VoiceHistoryConfig.CAPACITY_BYTES,
        protectedIds: Set<String> = emptySet(),
    ): List<String> {
        // Zero incoming bytes is accepted. A negative incoming size, or a capacity of zero or
        // below, throws IllegalArgumentException.
        require(incomingBytes >= 0 && capacityBytes > 0)

        // usedBytes is a running total that goes down as victims are chosen. The items list itself
        // is never changed.
        var usedBytes = items.sumOf { it.sizeBytes }
        if (usedBytes + incomingBytes <= capacityBytes) return emptyList() // tient déjà

        val victims = mutableListOf<String>()
        // Anciens d'abord (receivedAt croissant), puis départage pour l'ordre déterministe.
        for (item in items.sortedWith(compareBy({ it.receivedAt }, { it.id }))) {
            // Checked before each item, so eviction stops as soon as the insert fits. Example:
            // capacity 100, used 90, incoming 30. Evicting a 25-byte oldest item leaves 65 + 30 =
            // 95, so the loop stops there.
            if (usedBytes + incomingBytes <= capacityBytes) break
            if (item.id in protectedIds) continue // un protégé n'est jamais évincé
            victims += item.id
            usedBytes -= item.sizeBytes
        }
        return victims
    }
}
