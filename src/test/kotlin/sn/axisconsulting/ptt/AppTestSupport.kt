/*
 * Drives sign-up through the Compose UI: it enters the phone, requests a code, waits until the
 * stub server holds a code and the code field is shown, then types that code and the name and
 * waits for the push-to-talk control.
 */
package sn.axisconsulting.ptt

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import sn.axisconsulting.ptt.account.waitUntil
import stubs.server.StubServer

/** Signs [phone] up through the first screen, with the code the stand-in issued, up to Talk. */
fun signUp(compose: ComposeTestRule, server: StubServer, phone: String, name: String) {
    compose.onNodeWithText("Numéro de téléphone").performTextInput(phone)
    compose.onNodeWithText("Recevoir le code").performClick()
    waitUntil { server.codes.isNotEmpty() && compose.onAllNodesWithText("Code à 6 chiffres").fetchSemanticsNodes().isNotEmpty() }
    // single() throws if more than one code is pending, so this needs a server where only this
    // phone has asked for a code.
    compose.onNodeWithText("Code à 6 chiffres").performTextInput(server.codes.values.single())
    compose.onNodeWithText("Votre nom").performTextInput(name)
    compose.onNodeWithText("Valider").performClick()
    waitUntil { compose.onAllNodesWithContentDescription("Appuyer pour parler").fetchSemanticsNodes().isNotEmpty() }
    compose.onNodeWithContentDescription("Appuyer pour parler").assertExists()
}
