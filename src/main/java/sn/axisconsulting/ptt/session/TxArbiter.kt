package sn.axisconsulting.ptt.session

/**
 * Arbitrage émission/écoute : quand le canal de transmission est occupé (on parle ou on y
 * reçoit), le canal écouté qui joue en même temps est désigné pour être coupé.
 */
internal class TxArbiter {
    /** Canal écouté dont une voix est en cours, null sinon. */
    var playing: String? = null

    fun onTxBusy(busy: Boolean): String? = if (busy) playing else null
}
