/*
 * What a channel's detail screen needs beside its own layout: one recorded message as a row,
 * the contact-picker contract that returns a phone number's data URI, and the display form of
 * a phone number.
 */
package sn.axisconsulting.ptt.ui.jokko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import androidx.activity.result.contract.ActivityResultContract

/** Message vocal du canal, prêt à afficher. */
data class ChannelMessage(
    val id: String,
    /** Expéditeur. */
    val title: String,
    /** « Manqué · il y a 5 min · 3 s ». */
    val subtitle: String,
    val missed: Boolean,
    val playing: Boolean,
)

/** Choix d'un numéro dans les contacts : l'URI de la ligne choisie, null si annulé. */
object PickPhoneNumber : ActivityResultContract<Unit, Uri?>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) intent?.data else null
}

/**
 * Numéro sénégalais groupé pour la lecture : « +221771234567 » → « +221 77 123 45 67 »,
 * « 771234567 » → « 77 123 45 67 » ; tout autre numéro est rendu tel quel.
 */
fun formatPhone(phone: String): String {
    val compact = phone.filter { !it.isWhitespace() }
    val prefix = if (compact.startsWith("+221")) "+221 " else ""
    val local = compact.removePrefix("+221")
    if (local.length != 9 || !local.all { it.isDigit() }) return phone
    return prefix + "${local.substring(0, 2)} ${local.substring(2, 5)} ${local.substring(5, 7)} ${local.substring(7)}"
}
