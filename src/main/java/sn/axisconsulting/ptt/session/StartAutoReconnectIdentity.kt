package sn.axisconsulting.ptt.session

/**
 * Identity predicate that passes the connected flag through unchanged.
 */
internal val startAutoReconnectIdentity: suspend (Boolean) -> Boolean = { it }
