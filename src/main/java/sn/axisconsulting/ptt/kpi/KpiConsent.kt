package sn.axisconsulting.ptt.kpi

/** Consentement aux statistiques : rien n'est collecté ni envoyé sans YES. */
enum class KpiConsent { YES, NO, UNKNOWN }
