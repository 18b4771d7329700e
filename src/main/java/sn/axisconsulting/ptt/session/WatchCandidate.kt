package sn.axisconsulting.ptt.session

/** Canal candidat à l'écoute en arrière-plan. */
data class WatchCandidate(val id: String, val name: String, val isEveryone: Boolean, val usable: Boolean)

/** Préférence d'écoute stockée par canal (épingle). */
enum class WatchPref { ON, OFF }
