/*
 * Drives device sign-up as a state machine published through one StateFlow, moving from phone
 * entry to code entry to registered. Input handlers clean up the text and clear any error.
 * requestCode and verify make network calls through launchBusy, which sets the busy flag and turns
 * exceptions into errorMessage. The credential store decides the starting step, verify writes to
 * it, and signOut and logout clear it. verify does nothing until requestCode has succeeded and set
 * phone.
 */
package sn.axisconsulting.ptt.account

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sn.axisconsulting.ptt.config.ServerAddress

/**
 * Porte d'entrée compte : machine d'états du sign-up (téléphone → code →
 * enregistré).
 *
 * Le code est demandé au serveur avec l'identifiant matériel Android
 * (ANDROID_ID), également transmis à la vérification.
 */
class AccountViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Must stay declared before _state, because initialState() reads it while the property
     * initializers run in order.
     */
    private val store = DeviceCredentialStore(application)
    private val api = AccountApi(ServerAddress.current(application))
    /**
     * Read once at construction; a null result becomes an empty string. The same value goes to
     * both requestCode and verify.
     */
    @SuppressLint("HardwareIds")
    private val hardwareId: String = Settings.Secure.getString(
        application.contentResolver, Settings.Secure.ANDROID_ID,
    ).orEmpty()

    private val _state = MutableStateFlow(initialState())
    val state: StateFlow<AccountUiState> = _state.asStateFlow()

    /** Démarrage : un jeton stocké fait foi (pas de revalidation serveur). */
    private fun initialState(): AccountUiState {
        val credential = store.load()
        return if (credential != null) {
            AccountUiState(
                step = SignUpStep.REGISTERED,
                displayName = credential.displayName,
                credential = credential,
            )
        } else {
            AccountUiState(step = SignUpStep.PHONE)
        }
    }

    fun onPhoneChange(value: String) {
        // The text is filtered first and then truncated, so "+221 77-12" becomes "+221 7712". The
        // 20-character limit counts only the characters that survive the filter.
        _state.update { current ->
            current.copy(
                phoneInput = value.filter { it.isDigit() || it == '+' || it == ' ' }.take(20),
                errorMessage = null,
            )
        }
    }

    fun onDisplayNameChange(value: String) {
        _state.update { it.copy(displayName = value.take(40), errorMessage = null) }
    }

    fun onCodeChange(value: String) {
        // Digits are extracted before the cut, so "12a3456789" becomes "123456". Editing the code
        // also clears codeRejected.
        _state.update { current ->
            current.copy(
                code = value.filter { it.isDigit() }.take(6),
                codeRejected = false,
                errorMessage = null,
            )
        }
    }

    /** Demande le code pour le numéro saisi. */
    fun requestCode() {
        // State is snapshotted synchronously, so the guard and the request use the same input even
        // if the user keeps typing.
        val current = _state.value
        if (!current.canRequestCode) return
        launchBusy {
            // Sends the trimmed input. The phone returned by the server is what gets stored in
            // phone, and verify later uses that value instead of phoneInput.
            val issued = api.requestCode(current.phoneInput.trim(), hardwareId)
            // copy keeps displayName and phoneInput, so the user can return to the phone step
            // without losing them.
            _state.update {
                it.copy(
                    step = SignUpStep.CODE,
                    phone = issued.phone,
                    code = "",
                    codeRejected = false,
                    activation = issued.activation,
                    notice = null,
                )
            }
        }
    }

    /** Vérifie le code (+ prénom) : le compte est créé, le jeton sauvegardé. */
    fun verify() {
        val current = _state.value
        // phone stays null until a requestCode call succeeds, so an early call returns silently.
        val phone = current.phone ?: return
        if (!current.canVerify) return
        launchBusy {
            // Code and name come from the snapshot taken at call time, so edits made during the
            // request are not sent.
            val credential = api.verify(
                phone = phone,
                code = current.code,
                displayName = current.displayName.trim(),
                model = Build.MODEL,
                hardwareId = hardwareId,
            )
            // Saved before REGISTERED is published, so a restart also opens in the registered
            // state.
            store.save(credential)
            // Replaces the whole state rather than copying it, which drops the sign-up inputs.
            // launchBusy's finally then clears busy on this new state.
            _state.value = AccountUiState(
                step = SignUpStep.REGISTERED,
                displayName = credential.displayName,
                credential = credential,
            )
        }
    }

    /** Corrige le numéro : retour à l'étape téléphone, code effacé. */
    fun backToPhone() {
        _state.update { it.copy(step = SignUpStep.PHONE, code = "", errorMessage = null) }
    }

    /**
     * Se désinscrire : libère le rattachement matériel côté serveur, puis
     * efface le jeton local. Sur une erreur d'authentification, le jeton
     * est déjà mort côté serveur : on en déduit la même chose sur place.
     */
    fun logout(onDone: () -> Unit = {}) {
        // Falls back to the store when the in-memory state carries no credential.
        val credential = _state.value.credential ?: store.load()
        if (credential == null) {
            signOut(notice = null)
            onDone()
            return
        }
        // Busy is handled here rather than through launchBusy because an unauthorized error must
        // count as success, not be shown.
        _state.update { it.copy(busy = true, errorMessage = null) }
        viewModelScope.launch {
            try {
                api.releaseDevice(credential.deviceToken)
                signOut(notice = null)
                onDone()
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation is not treated as a failed logout.
                throw e
            } catch (e: AccountApiException) {
                // A rejected token cannot be released anyway, so local sign-out proceeds as if the
                // release had worked.
                if (e.isUnauthorized) {
                    signOut(notice = null)
                    onDone()
                } else {
                    // La déconnexion n'est pas faite : l'utilisateur le sait
                    // et peut réessayer.
                    _state.update { it.copy(errorMessage = "Déconnexion impossible : ${e.message}") }
                }
            } catch (e: Exception) {
                // Hors ligne : la déconnexion n'est pas faite non plus, et peut être réessayée.
                _state.update { it.copy(errorMessage = "Déconnexion impossible : ${e.message ?: e.javaClass.simpleName}") }
            } finally {
                // Runs after any state replacement by signOut, so busy is cleared on whatever
                // state is current.
                _state.update { it.copy(busy = false) }
            }
        }
    }

    /** Efface le jeton local, réaffiche la saisie du téléphone avec un message éventuel. */
    fun signOut(notice: String?) {
        // The store is cleared before the new state is published, so nothing observing PHONE can
        // still load the old token.
        store.clear()
        _state.value = AccountUiState(step = SignUpStep.PHONE, notice = notice)
    }

    /** Permission « appareils à proximité » refusée : message guidant vers les réglages. */
    fun onLocalNetworkDenied() {
        // Only the message changes; the current step is kept.
        _state.update {
            it.copy(
                errorMessage = "Accès au réseau local refusé : autorisez « Appareils à proximité » " +
                    "pour Axis PTT dans les paramètres Android.",
            )
        }
    }

    /** Exécute [block] en marquant l'écran occupé ; les erreurs deviennent un message affiché. */
    private fun launchBusy(block: suspend () -> Unit) {
        // Set synchronously before launching, so the UI sees busy before the request starts.
        _state.update { it.copy(busy = true, errorMessage = null) }
        viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: AccountApiException) {
                _state.update { it.copy(errorMessage = e.message) }
            } catch (e: Exception) {
                // A null message falls back to the class name, so an IOException without a message
                // shows "Erreur : IOException".
                val msg = e.message ?: e.javaClass.simpleName
                _state.update { it.copy(errorMessage = "Erreur : $msg") }
            } finally {
                _state.update { it.copy(busy = false) }
            }
        }
    }
}
