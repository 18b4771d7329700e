/*
 * Reports whether the app already holds the system battery-optimization exemption, builds the two
 * settings intents that both target this app through a "package:" URI, and turns a manufacturer
 * string into a French step-by-step guide. The object keeps no state, so its functions can be
 * called in any order. isExempt reads the live PowerManager answer each time, so it reflects a
 * change the user made in settings. guideFor depends only on its argument.
 */
package sn.axisconsulting.ptt.session

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings

/**
 * Keeping Jokko running once the screen has gone dark. Some manufacturers' power
 * managers stop a sleeping app even when a foreground service should keep it alive.
 * Two layers here, both harmless on cooperative phones. The first is the system's own
 * "do not optimize" exemption. The second is a guide for the battery managers that go
 * beyond the system setting: they have no generic API, so we show per-manufacturer
 * steps and send the user to our own app info page.
 */
object BackgroundRadio {

    /** Is Jokko already exempted from battery optimizations? */
    fun isExempt(context: Context): Boolean {
        // If the PowerManager service cannot be obtained, the answer is false, so the caller
        // treats the app as not exempt rather than failing.
        val powerManager = context.getSystemService(PowerManager::class.java) ?: return false
        // The check is made for this app's own package name, the same name the two intents put in
        // their "package:" URI.
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    /** The one-tap exemption request. */
    fun exemptionRequest(context: Context): Intent =
        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${context.packageName}"))

    /** Our own app info page. */
    fun appSettings(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))

    /**
     * brand is the display label and steps are meant to be read in order. Most step lists begin by
     * pointing to a button that opens the app's own settings, which appSettings can supply. The
     * Huawei/Honor list starts from the system Paramètres path instead.
     */
    data class Guide(val brand: String, val steps: List<String>)

    /** The steps Jokko can actually get the user through, per manufacturer. */
    fun guideFor(manufacturer: String): Guide {
        // Matching uses the trimmed, lower-cased value, so " Xiaomi " selects the Xiaomi case.
        // Xiaomi, Samsung and Vivo use a fixed label, and Redmi and Poco are also shown as
        // "Xiaomi". Other grouped brands reuse the trimmed input and only uppercase its first
        // character: "oneplus" gives "Oneplus", while "OnePlus" keeps its form. An unknown value
        // falls to the generic guide, and a blank one is labelled "Android".
        return when (manufacturer.trim().lowercase()) {
            "xiaomi", "redmi", "poco" -> Guide(
                "Xiaomi",
                listOf(
                    "Ouvrez les réglages de Jokko (bouton ci-dessous).",
                    "Activez « Démarrage automatique ».",
                    "Touchez « Économiseur de batterie » et choisissez « Aucune restriction ».",
                    "Dans les applis récentes, verrouillez Jokko (cadenas).",
                )
            )
            "oppo", "realme", "oneplus" -> Guide(
                manufacturer.trim().replaceFirstChar { it.uppercase() },
                listOf(
                    "Ouvrez les réglages de Jokko (bouton ci-dessous).",
                    "Touchez « Utilisation de la batterie ».",
                    "Activez « Autoriser l’activité en arrière-plan ».",
                    "Activez « Autoriser le démarrage automatique ».",
                    "Dans les applis récentes, verrouillez Jokko (cadenas) si votre téléphone le propose.",
                )
            )
            "tecno", "infinix", "itel" -> Guide(
                manufacturer.trim().replaceFirstChar { it.uppercase() },
                listOf(
                    "Ouvrez les réglages de Jokko (bouton ci-dessous).",
                    "Touchez « Batterie » ou « Gestion de l’énergie ».",
                    "Autorisez le fonctionnement en arrière-plan et le démarrage automatique.",
                    "Si l’appli « Phone Master » est installée : ajoutez Jokko aux applis autorisées.",
                )
            )
            "huawei", "honor" -> Guide(
                manufacturer.trim().replaceFirstChar { it.uppercase() },
                listOf(
                    "Ouvrez Paramètres › Batterie › Lancement d’applications.",
                    "Trouvez Jokko et choisissez « Gérer manuellement ».",
                    "Activez les trois interrupteurs (lancement auto, secondaire, arrière-plan).",
                )
            )
            "samsung" -> Guide(
                "Samsung",
                listOf(
                    "Ouvrez les réglages de Jokko (bouton ci-dessous).",
                    "Touchez « Batterie » et choisissez « Non restreinte ».",
                )
            )
            "vivo" -> Guide(
                "Vivo",
                listOf(
                    "Ouvrez les réglages de Jokko (bouton ci-dessous).",
                    "Touchez « Batterie » et autorisez l’utilisation élevée en arrière-plan.",
                    "Activez le démarrage automatique si le réglage existe.",
                )
            )
            else -> Guide(
                manufacturer.trim().ifBlank { "Android" }.replaceFirstChar { it.uppercase() },
                listOf(
                    "Ouvrez les réglages de Jokko (bouton ci-dessous).",
                    "Touchez « Batterie » et choisissez « Sans restriction » ou « Non optimisée ».",
                )
            )
        }
    }
}
