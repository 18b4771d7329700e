/*
 * Picks which accessible rooms to show as tabs next to the transmit room, and checks whether one
 * more room can be pinned ON without going over the cap. Both functions clamp the cap the same
 * way. Each reserves one slot for the transmit room and one for the everyone room when it is
 * shown. Both read the same per-room preferences, so rooms allowed ON by canTurnOn always fit in
 * select's slots.
 */
package sn.axisconsulting.ptt.session

/**
 * Sélection PURE des rooms affichées (onglets), en respectant le cap MAX_ROOMS.
 * Les réglages sont stockés PAR room (WatchPref).
 *
 * Règles :
 *  - "Tout le monde" (everyone) = canal préféré par défaut ; les agents
 *    surchargent par room via l'épingle (ON/OFF).
 *  - Ordre : préférés épinglés ON d'abord, puis les plus récemment utilisés,
 *    puis par nom.
 *  - Le canal de transmission est exclu de la sélection et occupe 1 slot.
 * Parfaitement testable (pas d'Android).
 */
object WatchSelection {
    const val MAX_ROOMS = 4
    const val MIN_ROOMS = 1

    /**
     * @param channels toutes les rooms accessibles
     * @param txId identifiant de la room de transmission
     * @param prefs préférence stockée par room
     * @param lastUsed id room → dernière activité (millis) ; plus récent d'abord
     * @param maxRooms cap effectif (plafonné à MAX_ROOMS, plancher MIN_ROOMS)
     * @return les rooms à afficher/surveiller (hors canal de transmission),
     *         tri stable, au plus maxRooms-1 (réserve 1 slot tx).
     */
    fun select(
        channels: List<WatchCandidate>,
        txId: String,
        prefs: Map<String, WatchPref>,
        lastUsed: Map<String, Long>,
        maxRooms: Int = MAX_ROOMS,
    ): List<WatchCandidate> {
        // Clamps to 1..4: maxRooms 10 gives cap 4 and three watched rooms, while maxRooms 0 gives
        // cap 1 and no slots at all.
        val cap = maxRooms.coerceIn(MIN_ROOMS, MAX_ROOMS)
        // Réserve toujours 1 slot pour le canal de transmission.
        // Cap à 0 (jamais négatif) pour garder la sélection pure et totale.
        val slots = (cap - 1).coerceAtLeast(0)

        // 1) "Tout le monde" : préféré par défaut, s'il existe.
        val everyone = channels.firstOrNull { it.isEveryone && it.usable && it.id != txId }
        val out = ArrayList<WatchCandidate>(cap)
        // The everyone room fits only when cap is at least 2, because cap 1 leaves just the
        // transmit slot; when added, it uses one of the slots.
        if (everyone != null && cap >= 2) out += everyone

        // 2) Reste : on garde en priorité ce qui est épinglé ON, puis le plus récent.
        val remainder = channels.filter {
            // Rooms with no stored preference stay eligible; only an explicit OFF removes them.
            !it.isEveryone && it.usable && it.id != txId && prefs[it.id] != WatchPref.OFF
        }.sortedWith(
            compareBy<WatchCandidate> { if (prefs[it.id] == WatchPref.ON) 0 else 1 }
                .thenByDescending { lastUsed[it.id] ?: 0L }
                .thenBy { it.name.lowercase() }
        )
        // With cap 4 there are 3 slots, and with the everyone room added, two remainder rooms are
        // taken: ON rooms first, then the most recent (unknown activity counts as 0), then by name
        // ignoring case.
        out += remainder.take((slots - out.size).coerceAtLeast(0))
        return out
    }

    /**
     * L'agent peut-il épingler ON une room de plus ? Vrai tant que le nombre
     * d'autres rooms épinglées ON reste inférieur aux slots disponibles
     * (cap - 1 pour le canal de transmission, - 1 si "tout le monde" est affiché).
     * Garantit qu'une sélection manuelle ON ne peut pas déborder le cap.
     */
    fun canTurnOn(
        channels: List<WatchCandidate>,
        txId: String,
        prefs: Map<String, WatchPref>,
        id: String,
        maxRooms: Int = MAX_ROOMS,
    ): Boolean {
        val cap = maxRooms.coerceIn(MIN_ROOMS, MAX_ROOMS)
        val hasEveryone =
            channels.any { it.isEveryone && it.usable && it.id != txId }
        // Same slot count as select: cap 4 with the everyone room shown leaves 2 slots for pinned
        // rooms.
        val slots = cap - 1 - if (hasEveryone && cap >= 2) 1 else 0
        // Déjà épinglée ON (autre que la room visée) = coûte un slot.
        val active = channels.count {
            // Leaving out the target room means a room already ON is judged without counting
            // itself.
            !it.isEveryone && it.usable && it.id != txId && it.id != id && prefs[it.id] == WatchPref.ON
        }
        // With 2 slots and two other rooms already ON, this returns false.
        return active < slots
    }
}
