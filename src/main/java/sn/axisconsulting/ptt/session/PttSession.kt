package sn.axisconsulting.ptt.session

/** Identifiant groupe réservé à "Tout le monde". */
 const val EVERYONE_GROUP_ID = "everyone"
