package sn.axisconsulting.ptt.ui.jokko

/** Données de démonstration Jokko. */
object JokkoDemo {

    /** Décompte (s) avant un SOS. */
    const val SOS_COUNTDOWN_SECONDS = 3

    /** Effectif en-ligne fictif (2..8), stable par groupe. */
    fun sampleOnlineCount(groupId: String): Int = groupId.hashCode().mod(7) + 2
}
