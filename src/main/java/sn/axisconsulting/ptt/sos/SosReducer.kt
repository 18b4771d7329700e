/*
 * Pure functions fold SOS alert events into the immutable SosUi state. onAlert applies one alert,
 * and onActiveList reconciles state against a full list of open alerts by calling onAlert for each
 * one. The user's own alert lives in mine, other people's alerts in incoming with the latest
 * update first, and dismissed holds alert ids. Each call returns a new copy that the caller must
 * keep.
 */
package sn.axisconsulting.ptt.sos

/**
 * Logique d'état SOS, mutant un [SosUi] immuable.
 */
object SosReducer {
    /** Applique une alerte reçue : la mienne met à jour `mine`, les autres `incoming`. */
    fun onAlert(ui: SosUi, alert: SosAlert, currentUserId: String?): SosUi {
        // An own alert only touches mine when the ids match, and an ended alert clears mine.
        if (alert.userId == currentUserId) {
            val mine = ui.mine
            return if (mine?.id == alert.id) {
                ui.copy(mine = if (alert.isOver()) null else alert)
            } else ui
        }
        // The alert is removed first so it is put back exactly once, with no duplicate.
        val others = ui.incoming.filterNot { it.id == alert.id }
        if (alert.isOver()) {
            return ui.copy(incoming = others, dismissed = ui.dismissed - alert.id)
        }
        // For example, if the known entry has lat 14.7 and canAck true, an update with lat null
        // and canAck false keeps lat 14.7 and canAck true, at index 0.
        val known = ui.incoming.find { it.id == alert.id }
        // `canAck` reste acquis s'il l'était déjà pour cette alerte.
        val canAck = alert.canAck || known?.canAck == true
        // La position manquante est complétée par celle déjà connue ; l'alerte
        // mise à jour passe en tête de liste.
        return ui.copy(
            incoming = listOf(
                alert.copy(
                    lat = alert.lat ?: known?.lat,
                    lon = alert.lon ?: known?.lon,
                    accuracyM = alert.accuracyM ?: known?.accuracyM,
                    canAck = canAck,
                ),
            ) + others,
        )
    }

    /**
     * Liste des alertes actives : fait autorité sur les alertes ouvertes. Les
     * alertes « active » absentes sont retirées, et `dismissed` est élagué aux
     * alertes encore présentes.
     */
    fun onActiveList(ui: SosUi, list: List<SosAlert>, currentUserId: String?): SosUi {
        val openIds = list.map { it.id }.toSet()
        // Only entries with status "active" that are missing from the list are dropped, and other
        // statuses stay.
        val kept = ui.incoming.filterNot { it.status == "active" && it.id !in openIds }
        var s = ui.copy(incoming = kept)
        for (alert in list) {
            // Own alerts in the list are skipped, so mine is never changed here.
            if (alert.userId == currentUserId) continue
            s = onAlert(s, alert, currentUserId)
        }
        // For example, dismissed {a, b} with only b left in incoming becomes {b}.
        return s.copy(dismissed = s.dismissed.filterTo(mutableSetOf()) { d -> s.incoming.any { it.id == d } })
    }
}
