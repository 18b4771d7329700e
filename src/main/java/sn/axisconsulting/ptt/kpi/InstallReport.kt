/*
 * Reports device details once per installation: reportOnce reads or creates a random install id in
 * private shared preferences, then launches a coroutine on the given scope that builds the JSON
 * body and hands it to send. The sent flag is stored only when send completes without throwing, so
 * each later call tries again until one succeeds.
 */
package sn.axisconsulting.ptt.kpi

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import java.io.IOException
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Envoie une fois un identifiant d'installation aléatoire, le modèle et la
 * version Android ; marque l'envoi comme fait s'il réussit.
 */
class InstallReport(
    context: Context,
    private val scope: CoroutineScope,
    private val send: suspend (JSONObject) -> Unit,
) {
    private val prefs: SharedPreferences = context.applicationContext
        .getSharedPreferences("axis_install", Context.MODE_PRIVATE)

    fun reportOnce() {
        if (prefs.getBoolean(KEY_SENT, false)) return
        val id = prefs.getString(KEY_ID, null) ?: run {
            // Sixteen random bytes become 32 lowercase hex characters, two per byte.
            val bytes = ByteArray(16).also { SecureRandom().nextBytes(it) }
            val fresh = bytes.joinToString("") { "%02x".format(it) }
            prefs.edit().putString(KEY_ID, fresh).apply()
            fresh
        }
        scope.launch {
            // runCatching also catches errors thrown by body, so any failure leaves the flag unset
            // and the next reportOnce sends again with the same stored id.
            val sent = runCatching { send(body(id)) }.isSuccess
            if (sent) prefs.edit().putBoolean(KEY_SENT, true).apply()
        }
    }

    /**
     * Fiche « appareil » : modèle + version Android, en texte court et nettoyé.
     * Le modèle perd ses chevrons ; la version ne garde que lettres, chiffres et « ._ - ».
     */
    @Throws(IOException::class, JSONException::class)
    private fun body(id: String): JSONObject = JSONObject()
        .put("install_id", id)
        .put("model", Build.MODEL.take(64).filter { it != '<' && it != '>' }.ifBlank { "inconnu" })
        .put("android", Build.VERSION.RELEASE.take(16).filter { it.isLetterOrDigit() || it in "._ -" }.ifBlank { "?" })
        .put("app_version", "1.5.1".take(32))

    private companion object {
        const val KEY_ID = "install_id"
        const val KEY_SENT = "sent"
    }
}
