/*
 * The account server's address: a default host name, which the server settings screen can
 * override with an address kept in private SharedPreferences. Only https is accepted, and port
 * 8443 is added when none is given. A saved change takes effect through restartApp.
 */
package sn.axisconsulting.ptt.config

import android.content.Context
import android.content.Intent
import java.net.URI

object ServerAddress {
    const val DEFAULT = "https://server.example:8443"
    private const val DEFAULT_PORT = 8443
    private const val PREFS = "axis_server"
    private const val KEY_URL = "url"

    fun current(context: Context): String = prefs(context).getString(KEY_URL, null) ?: DEFAULT

    fun isOverridden(context: Context): Boolean = prefs(context).contains(KEY_URL)

    /**
     * "10.0.0.5" → "https://10.0.0.5:8443" ; schéma absent = https, port absent = 8443.
     * null si l'adresse est inutilisable : vide, autre schéma que https, sans hôte, avec chemin.
     */
    fun normalize(input: String): String? {
        val raw = input.trim().let { if ("://" in it) it else "https://$it" }
        val uri = runCatching { URI(raw) }.getOrNull() ?: return null
        if (!uri.scheme.equals("https", ignoreCase = true) || uri.host.isNullOrEmpty()) return null
        if (uri.rawUserInfo != null || uri.rawQuery != null || uri.rawFragment != null) return null
        if (!uri.rawPath.isNullOrEmpty() && uri.rawPath != "/") return null
        return "https://${uri.host}:${if (uri.port == -1) DEFAULT_PORT else uri.port}"
    }

    /** Enregistre l'adresse ; true si la valeur stockée a changé. */
    fun save(context: Context, url: String): Boolean {
        val value = normalize(url) ?: return false
        if (prefs(context).getString(KEY_URL, null) == value) return false
        return prefs(context).edit().putString(KEY_URL, value).commit()
    }

    /** Revient à l'adresse par défaut ; true si une adresse était enregistrée. */
    fun reset(context: Context): Boolean {
        if (!isOverridden(context)) return false
        return prefs(context).edit().remove(KEY_URL).commit()
    }

    /**
     * Relance l'appli pour que tout reparte avec la nouvelle adresse : la tâche est vidée, et
     * l'activité relancée recrée ses ViewModels, qui relisent l'adresse.
     */
    fun restartApp(context: Context) {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        context.startActivity(Intent.makeRestartActivityTask(launch.component))
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
