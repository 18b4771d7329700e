/*
 * Keeps the device credential issued at sign-up in private SharedPreferences. load returns null
 * until one is saved, and after clear.
 */
package sn.axisconsulting.ptt.account

import android.content.Context

/** Identité de l'appareil inscrit ; deviceToken authentifie ses appels au serveur. */
data class DeviceCredential(
    val userId: String,
    val phone: String,
    val displayName: String,
    val deviceToken: String?,
)

class DeviceCredentialStore(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun load(): DeviceCredential? {
        val userId = prefs.getString(KEY_USER, null) ?: return null
        return DeviceCredential(
            userId,
            prefs.getString(KEY_PHONE, null).orEmpty(),
            prefs.getString(KEY_NAME, null).orEmpty(),
            prefs.getString(KEY_TOKEN, null),
        )
    }

    fun save(credential: DeviceCredential) {
        prefs.edit()
            .putString(KEY_USER, credential.userId)
            .putString(KEY_PHONE, credential.phone)
            .putString(KEY_NAME, credential.displayName)
            .putString(KEY_TOKEN, credential.deviceToken)
            .commit()
    }

    fun clear() {
        prefs.edit().clear().commit()
    }

    private companion object {
        const val PREFS = "axis_device_credential"
        const val KEY_USER = "user_id"
        const val KEY_PHONE = "phone"
        const val KEY_NAME = "display_name"
        const val KEY_TOKEN = "device_token"
    }
}
