/*
 * Gets one device location for an SOS. It first checks location permission, then asks the fused
 * provider for a high-accuracy current fix within a timeout. Only if that gives nothing does it
 * fall back to the provider's last known location. The result is null without permission, or when
 * both steps produce no location.
 */
package sn.axisconsulting.ptt.sos

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Récupère un fix frais (jusqu'à ~10 s par défaut) ; à défaut, la dernière connue.
 * Renvoie null sans permission de localisation.
 */
class SosLocator(context: Context) {

    /**
     * The application context is kept, not the caller's, so the locator never holds on to an
     * Activity.
     */
    private val app = context.applicationContext
    private val client: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(app)

    /**
     * Either a fine or a coarse location grant is enough.
     */
    fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(app, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(app, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission") // gardé par hasPermission()
    suspend fun current(timeoutMs: Long = 10_000L): Location? {
        if (!hasPermission()) return null
        val cts = CancellationTokenSource()
        // On timeout the inner block is cancelled, which fires invokeOnCancellation and cancels
        // the pending request through cts, and fresh becomes null.
        val fresh = withTimeoutOrNull(timeoutMs) {
            suspendCancellableCoroutine<Location?> { cont ->
                client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cts.token)
                    .addOnSuccessListener { if (cont.isActive) cont.resume(it) }
                    .addOnFailureListener { if (cont.isActive) cont.resume(null) }
                // The isActive checks above stop a late listener from resuming after this
                // cancellation, and a failure resumes with null instead of throwing.
                cont.invokeOnCancellation { cts.cancel() }
            }
        }
        if (fresh != null) return fresh
        // The fallback resumes with whatever last location the provider holds, null included, and
        // a failure also yields null.
        return suspendCancellableCoroutine<Location?> { cont ->
            client.lastLocation
                .addOnSuccessListener { if (cont.isActive) cont.resume(it) }
                .addOnFailureListener { if (cont.isActive) cont.resume(null) }
        }
    }
}
