/*
 * The sign-up screen state published by AccountViewModel: the step, the inputs, the number the
 * server retained, the busy flag, messages and, once registered, the credential.
 */
package sn.axisconsulting.ptt.account

enum class SignUpStep { PHONE, CODE, REGISTERED }

data class AccountUiState(
    val step: SignUpStep,
    val phoneInput: String = "",
    /** Numéro retenu par le serveur, null tant qu'aucun code n'a été demandé. */
    val phone: String? = null,
    val code: String = "",
    val codeRejected: Boolean = false,
    val activation: Boolean = false,
    val displayName: String = "",
    val busy: Boolean = false,
    val errorMessage: String? = null,
    val notice: String? = null,
    val credential: DeviceCredential? = null,
) {
    /** Un numéro est saisi. */
    val canRequestCode: Boolean get() = phoneInput.any { it.isDigit() }

    /** Code à 6 chiffres et nom saisis. */
    val canVerify: Boolean get() = code.length == 6 && displayName.isNotBlank()
}
